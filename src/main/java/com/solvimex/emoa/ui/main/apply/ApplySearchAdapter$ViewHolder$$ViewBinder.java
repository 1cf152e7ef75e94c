/*
 * Binds an adapter row holder's logo, name and attend views by id, and returns an unbinder that
 * clears those three fields again.
 */
package com.solvimex.emoa.ui.main.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class ApplySearchAdapter$ViewHolder$$ViewBinder<T extends ApplySearchAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field in its message, if an id is missing from the row
   * layout. So the layout must contain all three views.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_attend, "field 'tvAttend'");
    target.tvAttend = finder.castView(view, R.id.tv_attend, "field 'tvAttend'");
    return unbinder;
  }

  /**
   * Separate factory so a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ApplySearchAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind call throws, because target is set to null after the first one.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the fields drops the holder's references to the row views.
     */
    protected void unbind(T target) {
      target.ivLogo = null;
      target.tvName = null;
      target.tvAttend = null;
    }
  }
}
