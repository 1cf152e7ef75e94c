/*
 * Connects the org fragment's tree list and parent layout to its fields, and sends each tap on the
 * list to the fragment's onItemClick with only the tapped position. bind looks up each required
 * view through the finder, stores it in the target's field, and returns an unbinder. The unbinder
 * keeps the list view so it can detach that listener later.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class ContactsOrgFragment$$ViewBinder<T extends com.solvimex.emoa.ui.main.contacts.ContactsOrgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_tree, "field 'lvTree' and method 'onItemClick'");
    target.lvTree = finder.castView(view, R.id.lv_tree, "field 'lvTree'");
    unbinder.lvTreeView = view;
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
    view = finder.findRequiredView(source, R.id.ln_parent, "field 'lnParent'");
    target.lnParent = finder.castView(view, R.id.ln_parent, "field 'lnParent'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can supply its own unbinder; bind always gets its unbinder from
   * here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.solvimex.emoa.ui.main.contacts.ContactsOrgFragment> implements Unbinder {
    private T target;

    View lvTreeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvTreeView).setOnItemClickListener(null);
      target.lvTree = null;
      target.lnParent = null;
    }
  }
}
