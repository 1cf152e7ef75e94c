/*
 * Wires LocalAttachFragment's search box, attachment list and empty-state layout, and routes list
 * item clicks to itemClick with the clicked position and row view. bind keeps the list view in the
 * unbinder, so that unbind can detach the click listener before clearing the fragment's fields.
 */
package com.solvimex.emoa.ui.setting.local;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class LocalAttachFragment$$ViewBinder<T extends LocalAttachFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'mLvHistory' and method 'itemClick'");
    target.mLvHistory = finder.castView(view, R.id.lv_history, "field 'mLvHistory'");
    unbinder.lvHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position and the row view are passed on; the parent and the row id are
          // dropped.
          target.itemClick(p2, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LocalAttachFragment> implements Unbinder {
    private T target;

    /**
     * Keeps the list view found in bind, so unbind can remove the item click listener from that
     * same view.
     */
    View lvHistoryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtSearch = null;
      ((AdapterView<?>) lvHistoryView).setOnItemClickListener(null);
      target.mLvHistory = null;
      target.mLlEmpty = null;
    }
  }
}
