/*
 * Fills the logo, name and add-button fields of one ApplySettingHideAdapter.ViewHolder from its
 * row view, and clears them again on unbind.
 */
package com.solvimex.emoa.ui.setting.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

/**
 * 隐藏的常用应用适配器的视图绑定
 */
public class ApplySettingHideAdapter$ViewHolder$$ViewBinder<T extends ApplySettingHideAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the given field description if the row layout lacks the id, so
    // item_lv_transaction must contain all three views.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_attend, "field 'tvAttend'");
    target.tvAttend = finder.castView(view, R.id.tv_attend, "field 'tvAttend'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ApplySettingHideAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call because target is nulled after the first. No listeners are set here,
     * so unbinding only drops the three view references.
     */
    @Override public final void unbind() {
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
