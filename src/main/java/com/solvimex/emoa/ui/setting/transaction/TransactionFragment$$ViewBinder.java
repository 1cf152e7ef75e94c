/*
 * Binds the fragment's list and grid by id and routes grid item clicks to the fragment's onCancel
 * with the clicked position. The returned unbinder keeps the grid view so that unbind can detach
 * the click listener before nulling both fields. It must be unbound once; a further unbind throws.
 */
package com.solvimex.emoa.ui.setting.transaction;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.NoScrollGridView;

public class TransactionFragment$$ViewBinder<T extends TransactionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_transaction, "field 'lvTransaction'");
    target.lvTransaction = finder.castView(view, R.id.lv_transaction, "field 'lvTransaction'");
    view = finder.findRequiredView(source, R.id.gv_transaction, "field 'gvTransaction' and method 'onCancel'");
    target.gvTransaction = finder.castView(view, R.id.gv_transaction, "field 'gvTransaction'");
    // The grid is kept on the unbinder because unbind nulls target.gvTransaction and still needs a
    // reference to remove the listener from.
    unbinder.gvTransactionView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position is passed on; the clicked view and row id are dropped.
          target.onCancel(p2);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TransactionFragment> implements Unbinder {
    private T target;

    View gvTransactionView;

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
      target.lvTransaction = null;
      ((AdapterView<?>) gvTransactionView).setOnItemClickListener(null);
      target.gvTransaction = null;
    }
  }
}
