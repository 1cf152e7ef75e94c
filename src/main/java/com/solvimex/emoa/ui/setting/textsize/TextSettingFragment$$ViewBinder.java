/*
 * Binds the text-size fragment's two preview labels and list view from its layout, and forwards
 * list item clicks to changeTextSize with the clicked position. The unbinder keeps the list view
 * so it can remove the click listener before nulling the fields, and it throws if called twice.
 */
package com.solvimex.emoa.ui.setting.textsize;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class TextSettingFragment$$ViewBinder<T extends TextSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_first, "field 'mTvFirst'");
    target.mTvFirst = finder.castView(view, R.id.tv_first, "field 'mTvFirst'");
    // The list view is both a field and the click source, so one lookup covers both, and the
    // description names both for the failure message.
    view = finder.findRequiredView(source, R.id.lv_text, "field 'mLvText' and method 'changeTextSize'");
    target.mLvText = finder.castView(view, R.id.lv_text, "field 'mLvText'");
    unbinder.lvTextView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on, and the clicked view and row id are ignored.
          target.changeTextSize(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'");
    target.mTvSecond = finder.castView(view, R.id.tv_second, "field 'mTvSecond'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TextSettingFragment> implements Unbinder {
    private T target;

    View lvTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvFirst = null;

      ((AdapterView<?>) lvTextView).setOnItemClickListener(null);      target.mLvText = null;
      target.mTvSecond = null;
    }
  }
}
