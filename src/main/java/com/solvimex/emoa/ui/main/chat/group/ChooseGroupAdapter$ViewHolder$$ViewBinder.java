/*
 * Fills a group row holder's portrait, name and member-count fields from the row view, and a
 * missing id fails with its description. No listeners are attached. The returned unbinder
 * therefore only nulls the three fields, and a second unbind throws IllegalStateException.
 */
package com.solvimex.emoa.ui.main.chat.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class ChooseGroupAdapter$ViewHolder$$ViewBinder<T extends ChooseGroupAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait'");
    target.mIvPortrait = finder.castView(view, R.id.iv_portrait, "field 'mIvPortrait'");
    view = finder.findRequiredView(source, R.id.tv_crown_name, "field 'mTvCrownName'");
    target.mTvCrownName = finder.castView(view, R.id.tv_crown_name, "field 'mTvCrownName'");
    view = finder.findRequiredView(source, R.id.tv_crown_count, "field 'mTvCrownCount'");
    target.mTvCrownCount = finder.castView(view, R.id.tv_crown_count, "field 'mTvCrownCount'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return an unbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseGroupAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes any repeated unbind fail here instead of running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvPortrait = null;
      target.mTvCrownName = null;
      target.mTvCrownCount = null;
    }
  }
}
