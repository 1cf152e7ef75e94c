/*
 * Binds the six views of one attachment row into a LocalAttachAdapter.ViewHolder, and clears them
 * again on unbind. bind looks up each id with findRequiredView, so a row layout that lacks any of
 * them fails at bind time rather than leaving a null field. bind then returns an InnerUnbinder
 * that holds the holder.
 */
package com.solvimex.emoa.ui.setting.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class LocalAttachAdapter$ViewHolder$$ViewBinder<T extends LocalAttachAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_attach, "field 'ivAttach'");
    target.ivAttach = finder.castView(view, R.id.iv_attach, "field 'ivAttach'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_remove, "field 'ivRemove'");
    target.ivRemove = finder.castView(view, R.id.iv_remove, "field 'ivRemove'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_item_attach, "field 'llItemAttach'");
    target.llItemAttach = finder.castView(view, R.id.ll_item_attach, "field 'llItemAttach'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the holder only until the first unbind. A second call throws IllegalStateException
   * because target has already been set to null.
   */
  protected static class InnerUnbinder<T extends LocalAttachAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the holder no longer refers to the row's views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.ivAttach = null;
      target.tvTitle = null;
      target.ivRemove = null;
      target.tvTime = null;
      target.tvStatus = null;
      target.llItemAttach = null;
    }
  }
}
