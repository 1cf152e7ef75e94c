/*
 * Connects the contact-detail fragment's views and click handlers, and later disconnects them.
 * bind finds each required view in the source by id and casts it into the matching fragment field.
 * It then attaches click listeners to three rows, which call sendPhone, sendMessage and send_chat.
 * The returned unbinder keeps those three rows because the fragment has no fields for them, and it
 * needs them to detach the listeners later. Unbinding sets every bound field to null and may run
 * only once.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class ContactsDetailFragment$$ViewBinder<T extends ContactsDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks the id, and its message names the field, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_duty, "field 'tvDuty'");
    target.tvDuty = finder.castView(view, R.id.tv_duty, "field 'tvDuty'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName'");
    // castView takes its target type from the field, so here it yields a CircularImageView; a
    // layout view of any other type fails the cast.
    target.tvCircleName = finder.castView(view, R.id.tv_circle_name, "field 'tvCircleName'");
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage'");
    target.tvSendMessage = finder.castView(view, R.id.tv_send_message, "field 'tvSendMessage'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
    target.tvDept = finder.castView(view, R.id.tv_dept, "field 'tvDept'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.ln_parent, "field 'lnParent'");
    target.lnParent = finder.castView(view, R.id.ln_parent, "field 'lnParent'");
    view = finder.findRequiredView(source, R.id.tv_short_phone, "field 'tvShortPhone'");
    target.tvShortPhone = finder.castView(view, R.id.tv_short_phone, "field 'tvShortPhone'");
    view = finder.findRequiredView(source, R.id.ln_send_phone, "method 'sendPhone'");
    // This row is kept only on the unbinder, since the fragment has no field for it; unbind needs
    // it to clear the listener.
    unbinder.sendPhoneView = view;
    // DebouncingOnClickListener ignores further taps that arrive before the first one has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.ln_send_message, "method 'sendMessage'");
    unbinder.sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.ln_send_chat, "method 'send_chat'");
    unbinder.sendChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send_chat();
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ContactsDetailFragment> implements Unbinder {
    private T target;

    View sendPhoneView;

    View sendMessageView;

    View sendChatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of touching
      // a fragment that has been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvName = null;
      target.tvDuty = null;
      target.tvStatus = null;
      target.tvCircleName = null;
      target.tvSendMessage = null;
      target.tvDept = null;
      target.tvPhone = null;
      target.tvEmail = null;
      target.lnParent = null;
      target.tvShortPhone = null;

      // Removing the listeners drops the references to the fragment that the anonymous listeners
      // hold.
      sendPhoneView.setOnClickListener(null);
      sendMessageView.setOnClickListener(null);
      sendChatView.setOnClickListener(null);
    }
  }
}
