/*
 * Binds the org-list row views into a ContactsOrgAdapter.ViewHolder and can later clear them. bind
 * fetches each required view by id and casts it into the holder's typed fields; the divider is
 * stored as a plain View with no cast. No click listeners are attached, so the unbinder only has
 * fields to set to null.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class ContactsOrgAdapter$ViewHolder$$ViewBinder<T extends ContactsOrgAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A row layout that lacks any of these ids fails here, with the field name in the message.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_current_dept, "field 'tvCurrentDept'");
    target.tvCurrentDept = finder.castView(view, R.id.tv_current_dept, "field 'tvCurrentDept'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.iv_current_icon, "field 'ivCurrentIcon'");
    target.ivCurrentIcon = finder.castView(view, R.id.iv_current_icon, "field 'ivCurrentIcon'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.view_divider = view;
    return unbinder;
  }

  /**
   * A subclass binder can override this to supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ContactsOrgAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first call makes a repeated unbind throw rather than
      // clear a holder twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivIcon = null;
      target.tvOrgName = null;
      target.tvCurrentDept = null;
      target.ivSelect = null;
      target.ivCurrentIcon = null;
      target.view_divider = null;
    }
  }
}
