/*
 * Connects ChatPersonDetailFragment to its inflated layout. bind looks up each required view by
 * id, casts it and stores it in the fragment's fields. It also attaches debounced click listeners
 * to three row views, which forward to sendPhone, sendMessage and sendChat. The returned unbinder
 * keeps those three row views so that unbind can null the fragment's fields and detach the
 * listeners. Unbinding works once; a second call throws IllegalStateException.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class ChatPersonDetailFragment$$ViewBinder<T extends ChatPersonDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // Each lookup fails if the id is missing from the layout, and each cast fails if the view is
    // the wrong type; the description string names the field or method in that error.
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_duty, "field 'tvDuty'");
    target.tvDuty = (TextView) finder.castView(view, R.id.tv_duty, "field 'tvDuty'");
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName'");
    target.tvCircleName = (CircularImageView) finder.castView(view, R.id.tv_circle_name, "field 'tvCircleName'");
    view = (View) finder.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage'");
    target.tvSendMessage = (TextView) finder.castView(view, R.id.tv_send_message, "field 'tvSendMessage'");
    view = (View) finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'");
    target.tvDept = (TextView) finder.castView(view, R.id.tv_dept, "field 'tvDept'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = (TextView) finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = (View) finder.findRequiredView(source, R.id.ln_send_phone, "method 'sendPhone'");
    // Kept on the unbinder so that unbind can later remove this listener.
    unbinder.lnSendPhoneView = view;
    // DebouncingOnClickListener ignores a second click that follows too quickly, so a double tap
    // triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendPhone();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ln_send_message, "method 'sendMessage'");
    unbinder.lnSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ln_send_chat, "method 'sendChat'");
    unbinder.lnSendChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendChat();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatPersonDetailFragment> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    View lnSendPhoneView;

    View lnSendMessageView;

    View lnSendChatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields keeps the fragment from holding views after its view is destroyed.
     * Removing the listeners stops the row views from referencing the target.
     */
    protected void unbind(T target) {
      target.tvName = null;
      target.tvDuty = null;
      target.tvStatus = null;
      target.tvCircleName = null;
      target.tvSendMessage = null;
      target.tvDept = null;
      target.tvPhone = null;
      target.tvEmail = null;

      lnSendPhoneView.setOnClickListener(null);
      lnSendMessageView.setOnClickListener(null);
      lnSendChatView.setOnClickListener(null);
    }
  }
}
