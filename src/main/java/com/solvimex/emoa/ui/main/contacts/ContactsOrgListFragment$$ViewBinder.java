/*
 * Binds six views of the org list fragment: the breadcrumb bar, the department and person lists,
 * the search box, the horizontal scroll view and the parent layout. Taps on the department list go
 * to the fragment's onItemClick and taps on the person list go to onUserItemClick, each with only
 * the position. The unbinder keeps both list views so unbind can remove those listeners before
 * nulling every bound field.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.NoScrollListView;

public class ContactsOrgListFragment$$ViewBinder<T extends com.solvimex.emoa.ui.main.contacts.ContactsOrgListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'");
    target.llTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'llTitleBar'");
    // Both list listeners drop the AdapterView, row view and row id, so the fragment must look the
    // row up in its own adapters by position.
    view = finder.findRequiredView(source, R.id.lv_dept, "field 'lvDept' and method 'onItemClick'");
    target.lvDept = finder.castView(view, R.id.lv_dept, "field 'lvDept'");
    unbinder.lvDeptView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lvUser' and method 'onUserItemClick'");
    target.lvUser = finder.castView(view, R.id.lv_user, "field 'lvUser'");
    unbinder.lvUserView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onUserItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.ln_parent, "field 'lnParent'");
    target.lnParent = finder.castView(view, R.id.ln_parent, "field 'lnParent'");
    return unbinder;
  }

  /**
   * Overridable hook. bind always takes its unbinder from here, so a subclass can return one that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.solvimex.emoa.ui.main.contacts.ContactsOrgListFragment> implements Unbinder {
    private T target;

    View lvDeptView;

    View lvUserView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any later call throws instead of touching a
      // fragment whose views are gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llTitleBar = null;
      ((AdapterView<?>) lvDeptView).setOnItemClickListener(null);
      target.lvDept = null;
      ((AdapterView<?>) lvUserView).setOnItemClickListener(null);
      target.lvUser = null;
      target.etSearch = null;
      target.mScrollView = null;
      target.lnParent = null;
    }
  }
}
