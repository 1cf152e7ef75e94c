/*
 * Uses ButterKnife to fill ApplySettingFragment's grid and list fields from its layout and sends
 * grid item taps to onCancel. The unbinder it returns undoes both steps when the fragment's view
 * is destroyed.
 */
package com.solvimex.emoa.ui.setting.apply;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.dragview.DragGridView;

/**
 * 常用应用设置页主页面的视图绑定
 */
public class ApplySettingFragment$$ViewBinder<T extends ApplySettingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming this description if the layout lacks the id, so
    // both views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.gv_apply, "field 'gvApply' and method 'onCancel'");
    target.gvApply = finder.castView(view, R.id.gv_apply, "field 'gvApply'");
    // The grid view is kept so that unbind can later remove the click listener installed below.
    unbinder.gvApplyView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the adapter position is passed on; onCancel looks the item up in the grid adapter
          // itself.
          target.onCancel(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_apply, "field 'lvApply'");
    target.lvApply = finder.castView(view, R.id.lv_apply, "field 'lvApply'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ApplySettingFragment> implements Unbinder {
    private T target;

    View gvApplyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, since target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) gvApplyView).setOnItemClickListener(null);
      target.gvApply = null;
      target.lvApply = null;
    }
  }
}
