/*
 * Connects a DeletePersonAdapter.ViewHolder to its six views through ButterKnife and later
 * releases them. bind finds each required view by id in the source, casts it to the holder field's
 * type, and returns an unbinder that keeps the target. unbind nulls all six fields and drops the
 * target, so calling it twice throws IllegalStateException.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class DeletePersonAdapter$ViewHolder$$ViewBinder<T extends DeletePersonAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'mIvSelect'");
    target.mIvSelect = finder.castView(view, R.id.iv_select, "field 'mIvSelect'");
    // tv_circle_name is cast into mTvCircleName, which the holder declares as a CircularImageView,
    // so the view at that id in the layout must be one.
    view = finder.findRequiredView(source, R.id.tv_circle_name, "field 'mTvCircleName'");
    target.mTvCircleName = finder.castView(view, R.id.tv_circle_name, "field 'mTvCircleName'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'mTvDept'");
    target.mTvDept = finder.castView(view, R.id.tv_dept, "field 'mTvDept'");
    return unbinder;
  }

  /**
   * Called first in bind, before any view lookup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DeletePersonAdapter.ViewHolder> implements Unbinder {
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
     * Nulls every field that bind assigned, so the holder no longer references the layout's views.
     */
    protected void unbind(T target) {
      target.mTvLetter = null;
      target.mIvSelect = null;
      target.mTvCircleName = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvDept = null;
    }
  }
}
