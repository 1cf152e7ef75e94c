/*
 * Connects MainSettingFragment to its layout. bind looks up the list, the logo image and the title
 * text, stores them in the fragment's fields, and sends list item clicks to select. The returned
 * unbinder keeps the list view so it can remove that listener, then nulls the three fields. It can
 * be used only once.
 */
package com.solvimex.emoa.ui.setting.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class MainSettingFragment$$ViewBinder<T extends MainSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the method that need this view, for the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.lv_select, "field 'lvSelect' and method 'select'");
    target.lvSelect = finder.castView(view, R.id.lv_select, "field 'lvSelect'");
    unbinder.lvSelectView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on; the parent, the row view and the row id are
        // dropped.
        target.select(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select_logo, "field 'ivSelectLogo'");
    target.ivSelectLogo = finder.castView(view, R.id.iv_select_logo, "field 'ivSelectLogo'");
    view = finder.findRequiredView(source, R.id.tv_select_title, "field 'tvSelectTitle'");
    target.tvSelectTitle = finder.castView(view, R.id.tv_select_title, "field 'tvSelectTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainSettingFragment> implements Unbinder {
    private T target;

    /**
     * Held here so that unbind can clear the item click listener without going through the
     * fragment's field.
     */
    View lvSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvSelectView).setOnItemClickListener(null);
      target.lvSelect = null;
      target.ivSelectLogo = null;
      target.tvSelectTitle = null;
    }
  }
}
