/*
 * Binds the tvPhone and tvMessage views of an OpenPhoneWindow through Butter Knife's Finder, which
 * requires both ids to exist in source. It returns an InnerUnbinder that sets both fields back to
 * null. Because the unbinder drops its target after the first unbind, a second unbind throws
 * IllegalStateException.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class OpenPhoneWindow$$ViewBinder<T extends OpenPhoneWindow> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return an unbinder that clears additional
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OpenPhoneWindow> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the two fields that bind assigned.
     */
    protected void unbind(T target) {
      target.tvPhone = null;
      target.tvMessage = null;
    }
  }
}
