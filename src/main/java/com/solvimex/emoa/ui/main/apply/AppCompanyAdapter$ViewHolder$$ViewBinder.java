/*
 * Fills the three view fields of an AppCompanyAdapter.ViewHolder from a source view and returns an
 * Unbinder that sets them back to null. The binder and its unbinder share the same target, and
 * unbinding may happen only once.
 */
package com.solvimex.emoa.ui.main.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class AppCompanyAdapter$ViewHolder$$ViewBinder<T extends AppCompanyAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * The unbinder is created first so it holds the target. Each id is then found with
   * findRequiredView, which fails with a message naming the field if the id is absent, and cast to
   * the field's type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_item, "field 'mIvItem'");
    target.mIvItem = finder.castView(view, R.id.iv_item, "field 'mIvItem'");
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvItem'");
    target.mTvItem = finder.castView(view, R.id.tv_item, "field 'mTvItem'");
    view = finder.findRequiredView(source, R.id.rl_grid_item, "field 'mRlGridItem'");
    target.mRlGridItem = finder.castView(view, R.id.rl_grid_item, "field 'mRlGridItem'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that also clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AppCompanyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as cleared, so a second unbind throws rather than
      // touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvItem = null;
      target.mTvItem = null;
      target.mRlGridItem = null;
    }
  }
}
