/*
 * Binds the four views of an AppMyAdapter.ViewHolder from a row view and hands back an unbinder
 * that clears them again. The bind method looks up each id through the Finder, casts it into the
 * matching holder field, and returns the InnerUnbinder made by createUnbinder. Calling unbind
 * later nulls the same four fields, and calling it a second time throws.
 */
package com.solvimex.emoa.ui.main.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AppMyAdapter$ViewHolder$$ViewBinder<T extends AppMyAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup is a required one, and the quoted text names the holder field it is for, which
   * Butter Knife uses when it reports a view that cannot be found or cast.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_item, "field 'mIvItem'");
    target.mIvItem = finder.castView(view, R.id.iv_item, "field 'mIvItem'");
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvItem'");
    target.mTvItem = finder.castView(view, R.id.tv_item, "field 'mTvItem'");
    view = finder.findRequiredView(source, R.id.rl_grid_item, "field 'mRlGridItem'");
    target.mRlGridItem = finder.castView(view, R.id.rl_grid_item, "field 'mRlGridItem'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder subclass, which then clears any
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AppMyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after the first call, this check lets unbinding run once only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must clear exactly the fields that bind assigned, so both methods change together.
     */
    protected void unbind(T target) {
      target.mIvItem = null;
      target.mTvItem = null;
      target.mRlGridItem = null;
      target.tv_count = null;
    }
  }
}
