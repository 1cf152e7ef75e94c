/*
 * Binds the contacts fragment's views by id onto its fields and sends list item clicks to its
 * onItemClick. The returned unbinder later clears those fields and the click listener. bind needs
 * a source that already holds every id, because each findRequiredView requires its view. unbind
 * may run only once per bind.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.SideBar;

public class ContactsPersonListFragment$$ViewBinder<T extends ContactsPersonListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the list view can be recorded on it; a subclass can supply its
    // own unbinder through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lvContacts' and method 'onItemClick'");
    target.lvContacts = finder.castView(view, R.id.lv_contacts, "field 'lvContacts'");
    // Kept because unbind removes the click listener from this stored view, not through the
    // target's field.
    unbinder.lvContactsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the clicked position reaches the fragment; the parent, row view and row id are
          // dropped.
          target.onItemClick(p2
          );
        }
      });
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.tv_showchar, "field 'tvShowchar'");
    target.tvShowchar = finder.castView(view, R.id.tv_showchar, "field 'tvShowchar'");
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'");
    target.llTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'llTitleBar'");
    view = finder.findRequiredView(source, R.id.ln_parent, "field 'lnParent'");
    target.lnParent = finder.castView(view, R.id.ln_parent, "field 'lnParent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ContactsPersonListFragment> implements Unbinder {
    private T target;

    View lvContactsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind without a new bind throws here instead of touching a target that is
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the click listener first, then nulls every bound field so the fragment keeps no
     * views after teardown.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) lvContactsView).setOnItemClickListener(null);
      target.lvContacts = null;
      target.sidebar = null;
      target.tvShowchar = null;
      target.llTitleBar = null;
      target.lnParent = null;
    }
  }
}
