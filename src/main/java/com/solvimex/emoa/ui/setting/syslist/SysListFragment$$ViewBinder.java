/*
 * Wires the system list fragment's list view and search field. It stores both views in the
 * fragment, forwards each item click to setAppCode with the clicked position, and forwards the
 * text to notifiList after every change. The unbinder keeps the views and the text watcher, so it
 * can detach exactly those listeners before nulling the fields.
 */
package com.solvimex.emoa.ui.setting.syslist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class SysListFragment$$ViewBinder<T extends SysListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory' and method 'setAppCode'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    // The view is kept so that unbind clears the click listener on this same view.
    unbinder.lvHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the row view and the id are ignored.
          target.setAppCode(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'notifiList'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // The watcher object is stored as well, because removeTextChangedListener needs the same
    // instance that was added.
    unbinder.etSearchView = view;
    ((TextView) view).addTextChangedListener(unbinder.etSearchWatcher =
      new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Passes the Editable on as a CharSequence; the before and on change callbacks do
          // nothing.
          target.notifiList(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "notifiList", 0));
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SysListFragment> implements Unbinder {
    private T target;

    View lvHistoryView;

    View etSearchView;

    TextWatcher etSearchWatcher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind after target has been set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvHistoryView).setOnItemClickListener(null);
      target.lvHistory = null;
      ((TextView) etSearchView).removeTextChangedListener(etSearchWatcher);
      target.etSearch = null;
    }
  }
}
