/*
 * Binds the apply fragment's banner, label and grid fields to views found by resource id in the
 * source, and routes clicks on the search field to toSearch through a debouncing listener. bind
 * returns an InnerUnbinder that keeps the search view, so unbind can later clear that listener
 * along with nulling the three fields. Unbinding is allowed once only.
 */
package com.solvimex.emoa.ui.main.apply;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvimex.emoa.R;

public class ApplyNewFragment$$ViewBinder<T extends ApplyNewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tv_common, "field 'tvCommon'");
    target.tvCommon = finder.castView(view, R.id.tv_common, "field 'tvCommon'");
    view = finder.findRequiredView(source, R.id.gv_my_apply, "field 'gvMyApply'");
    target.gvMyApply = finder.castView(view, R.id.gv_my_apply, "field 'gvMyApply'");
    view = finder.findRequiredView(source, R.id.et_search, "method 'toSearch'");
    // Stored only here because the fragment has no field for this view, and unbind needs it to
    // remove the listener.
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ApplyNewFragment> implements Unbinder {
    private T target;

    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind fails here instead of
      // touching stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBanner = null;
      target.tvCommon = null;
      target.gvMyApply = null;

      searchView.setOnClickListener(null);
    }
  }
}
