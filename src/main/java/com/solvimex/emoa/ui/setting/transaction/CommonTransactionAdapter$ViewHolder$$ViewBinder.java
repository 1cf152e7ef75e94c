/*
 * Binds the icon, describe text and minus image of a CommonTransactionAdapter cell holder by id
 * and returns an Unbinder that clears them. Each lookup uses findRequiredView followed by a cast
 * to the field type, so a missing id or a view of the wrong type fails during bind. The unbinder
 * holds the target until its single allowed unbind.
 */
package com.solvimex.emoa.ui.setting.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class CommonTransactionAdapter$ViewHolder$$ViewBinder<T extends CommonTransactionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.iv_subtraction, "field 'ivSubtraction'");
    target.ivSubtraction = finder.castView(view, R.id.iv_subtraction, "field 'ivSubtraction'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommonTransactionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target makes the unbinder usable only once and releases the holder it
      // referenced.
      target = null;
    }

    protected void unbind(T target) {
      target.ivLogo = null;
      target.tvDescribe = null;
      target.ivSubtraction = null;
    }
  }
}
