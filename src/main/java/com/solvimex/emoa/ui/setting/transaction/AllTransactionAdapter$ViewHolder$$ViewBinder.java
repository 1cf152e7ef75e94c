/*
 * Binds the three views of an AllTransactionAdapter row holder by id and returns an Unbinder that
 * nulls them again. bind looks each view up with findRequiredView and casts it to the field's
 * type, so a layout that lacks any of the ids fails at bind time rather than on later use. The
 * unbinder keeps the target only until its one allowed unbind call.
 */
package com.solvimex.emoa.ui.setting.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class AllTransactionAdapter$ViewHolder$$ViewBinder<T extends AllTransactionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AllTransactionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivLogo = null;
      target.tvName = null;
      target.tvAttend = null;
    }
  }
}
