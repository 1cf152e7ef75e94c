/*
 * Wires the URL settings fragment's title and address fields to views in its layout, and routes
 * save-button clicks to its click handler. The returned unbinder later nulls those fields and
 * detaches the listener, and it may be used only once.
 */
package com.solvimex.emoa.ui.setting.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class UrlSettingFragment$$ViewBinder<T extends UrlSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the save button's view can be stored on it for later
    // listener removal.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
    target.etUrl = finder.castView(view, R.id.et_url, "field 'etUrl'");
    // findRequiredView fails if the layout lacks this id, and the description string is what
    // appears in that failure.
    view = finder.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    unbinder.btSaveView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UrlSettingFragment> implements Unbinder {
    private T target;

    View btSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is cleared after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.etUrl = null;

      // Removing the listener stops the button from keeping a reference to the fragment.
      btSaveView.setOnClickListener(null);
    }
  }
}
