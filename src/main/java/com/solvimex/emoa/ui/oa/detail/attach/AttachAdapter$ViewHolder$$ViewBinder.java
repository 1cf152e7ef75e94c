/*
 * Connects the seven views of an attachment row to the fields of AttachAdapter.ViewHolder and
 * hands back an Unbinder that later clears them. bind looks each view up by its id in the given
 * source with findRequiredView, casts it to the field's type with castView and stores it on the
 * target. InnerUnbinder keeps that target until unbind, which nulls the same seven fields once and
 * then drops the target.
 */
package com.solvimex.emoa.ui.oa.detail.attach;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.RoundProgressBar;

public class AttachAdapter$ViewHolder$$ViewBinder<T extends AttachAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, through the overridable createUnbinder, so a
    // subclass can return its own InnerUnbinder subclass.
    AttachAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the id is absent from the row
    // layout, so a renamed id fails here at bind time.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName'");
    target.tvFileName = (TextView) finder.castView(view, R.id.tv_file_name, "field 'tvFileName'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tvFileSize'");
    target.tvFileSize = (TextView) finder.castView(view, R.id.tv_file_size, "field 'tvFileSize'");
    view = finder.findRequiredView(source, R.id.pb_percent, "field 'pbPercent'");
    target.pbPercent = (RoundProgressBar) finder.castView(view, R.id.pb_percent, "field 'pbPercent'");
    view = finder.findRequiredView(source, R.id.pb_pause_percent, "field 'pbPausePercent'");
    target.pbPausePercent = (RoundProgressBar) finder.castView(view, R.id.pb_pause_percent, "field 'pbPausePercent'");
    view = finder.findRequiredView(source, R.id.rl_pause, "field 'rlPause'");
    target.rlPause = (RelativeLayout) finder.castView(view, R.id.rl_pause, "field 'rlPause'");
    view = finder.findRequiredView(source, R.id.ic_download, "field 'icDownload'");
    target.icDownload = (ImageView) finder.castView(view, R.id.ic_download, "field 'icDownload'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AttachAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target after the first call makes a second unbind throw instead of nulling
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivIcon = null;
      target.tvFileName = null;
      target.tvFileSize = null;
      target.pbPercent = null;
      target.pbPausePercent = null;
      target.rlPause = null;
      target.icDownload = null;
    }
  }
}
