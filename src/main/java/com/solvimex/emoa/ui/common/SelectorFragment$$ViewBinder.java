/*
 * Binds SelectorFragment's title text, item list and save button from its inflated layout and
 * wires list taps to onItemClick and button clicks to onSavedChoose. The list and button views
 * that get listeners are also stored in the returned unbinder, so that unbind can detach those
 * listeners and null the fragment's fields. The unbinder can be used once.
 */
package com.solvimex.emoa.ui.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.NoScrollListView;

public class SelectorFragment$$ViewBinder<T extends SelectorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception when the layout lacks the id, so a missing view
    // shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.tv_what2choose, "field 'mTvWhat2choose'");
    target.mTvWhat2choose = finder.castView(view, R.id.tv_what2choose, "field 'mTvWhat2choose'");
    view = finder.findRequiredView(source, R.id.lv_selectors, "field 'mLvSeletors' and method 'onItemClick'");
    target.mLvSeletors = finder.castView(view, R.id.lv_selectors, "field 'mLvSeletors'");
    // Kept so unbind can remove the item click listener without going through the fragment's
    // field, which it nulls.
    unbinder.viewLvSelectors = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the tapped position is forwarded; the parent, view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_selector, "field 'mBtnSaveWorkDay' and method 'onSavedChoose'");
    target.mBtnSaveWorkDay = finder.castView(view, R.id.btn_save_selector, "field 'mBtnSaveWorkDay'");
    unbinder.viewBtnSaveSelector = view;
    // The debouncing listener filters rapid repeated clicks, so one burst of taps triggers one
    // save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavedChoose();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectorFragment> implements Unbinder {
    private T target;

    View viewLvSelectors;

    View viewBtnSaveSelector;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvWhat2choose = null;
      ((AdapterView<?>) viewLvSelectors).setOnItemClickListener(null);
      target.mLvSeletors = null;
      // Listeners are removed before the fields are nulled, so the views no longer call back into
      // the fragment.
      viewBtnSaveSelector.setOnClickListener(null);
      target.mBtnSaveWorkDay = null;
    }
  }
}
