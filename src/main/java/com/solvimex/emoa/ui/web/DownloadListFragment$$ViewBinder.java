/*
 * Wires a DownloadListFragment to its layout: binds the list and the search field, and routes list
 * item clicks to the fragment's itemClick with the clicked position. The unbinder keeps the list
 * view itself so unbind can remove the click listener before nulling the fragment's fields; after
 * that the target is dropped and a second unbind throws.
 */
package com.solvimex.emoa.ui.web;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

// Generated code from Butter Knife. Do not modify!
public class DownloadListFragment$$ViewBinder<T extends DownloadListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList' and method 'itemClick'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    // Stored on the unbinder so unbind can reach the list view without going through the
    // fragment's field.
    unbinder.lvListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the parent, row view and id are dropped.
        target.itemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadListFragment> implements Unbinder {
    View lvListView;

    private T target;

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
      ((AdapterView<?>) lvListView).setOnItemClickListener(null);
      target.lvList = null;
      target.etSearch = null;
    }
  }
}
