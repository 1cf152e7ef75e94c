/*
 * Binds the four views of a download list row to the fields of a DownloadAdapter.ViewHolder, and
 * clears them again on unbind. bind looks up each view by id as required, so a row layout lacking
 * any of them fails at bind time. It then casts each view to its field's type and stores it. The
 * returned unbinder holds the holder until unbind nulls all four fields and drops it, so a second
 * unbind throws.
 */
package com.solvimex.emoa.ui.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.RoundProgressBar;

// Generated code from Butter Knife. Do not modify!
public class DownloadAdapter$ViewHolder$$ViewBinder<T extends DownloadAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name_time, "field 'tvNameTime'");
    target.tvNameTime = finder.castView(view, R.id.tv_name_time, "field 'tvNameTime'");
    view = finder.findRequiredView(source, R.id.pb_percent, "field 'pbPercent'");
    target.pbPercent = finder.castView(view, R.id.pb_percent, "field 'pbPercent'");
    view = finder.findRequiredView(source, R.id.iv_pause, "field 'ivPause'");
    target.ivPause = finder.castView(view, R.id.iv_pause, "field 'ivPause'");
    return unbinder;
  }

  /**
   * Hook for subclasses to supply their own unbinder; the default keeps just the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadAdapter.ViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvNameTime = null;
      target.pbPercent = null;
      target.ivPause = null;
    }
  }
}
