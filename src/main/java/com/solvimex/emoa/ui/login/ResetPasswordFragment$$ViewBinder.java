/*
 * Wires a ResetPasswordFragment's views and click handlers to a layout, and undoes that wiring
 * later. bind looks up each required view by id in the source and casts it into the matching field
 * on the target. For each of the four clickable views, it stores the view on the returned unbinder
 * and attaches a debouncing listener that calls the matching fragment method. The unbinder holds
 * the target until unbind, which nulls the fields and clears those same four listeners; calling
 * unbind a second time throws.
 */
package com.solvimex.emoa.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

public class ResetPasswordFragment$$ViewBinder<T extends com.solvimex.emoa.ui.login.ResetPasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as it is found,
    // which lets unbind detach listeners through its own references.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, so a layout missing any of
    // these views stops binding; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_send_info, "field 'mTvSendInfo'");
    target.mTvSendInfo = finder.castView(view, R.id.tv_send_info, "field 'mTvSendInfo'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mEtLoginPassword'");
    target.mEtLoginPassword = finder.castView(view, R.id.et_login_password, "field 'mEtLoginPassword'");
    view = finder.findRequiredView(source, R.id.tv_password_rule, "field 'mTvPasswordRule'");
    target.mTvPasswordRule = finder.castView(view, R.id.tv_password_rule, "field 'mTvPasswordRule'");
    view = finder.findRequiredView(source, R.id.vc_code, "field 'mVcCode'");
    target.mVcCode = finder.castView(view, R.id.vc_code, "field 'mVcCode'");
    view = finder.findRequiredView(source, R.id.iv_show_password, "field 'mIvShowPassword' and method 'showpassword'");
    target.mIvShowPassword = finder.castView(view, R.id.iv_show_password, "field 'mIvShowPassword'");
    // Kept here because unbind needs the view to clear this listener, and it does not read the
    // view back from the target.
    unbinder.showPasswordView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap toggles visibility once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showpassword();
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_password_confirm, "field 'etLoginPasswordConfirm'");
    target.etLoginPasswordConfirm = finder.castView(view, R.id.et_login_password_confirm, "field 'etLoginPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.iv_show_password_confirm, "field 'ivShowPasswordConfirm' and method 'showpasswordConfirm'");
    target.ivShowPasswordConfirm = finder.castView(view, R.id.iv_show_password_confirm, "field 'ivShowPasswordConfirm'");
    unbinder.showPasswordConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showpasswordConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'resend'");
    target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
    unbinder.resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resend();
      }
    });
    // btn_login is bound only for its click and no field receives it, so unbind has only the
    // listener to clear for it.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'reset'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own InnerUnbinder for extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.solvimex.emoa.ui.login.ResetPasswordFragment> implements Unbinder {
    private T target;

    View showPasswordView;

    View showPasswordConfirmView;

    View resendView;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so this check turns a repeated unbind into an
      // exception instead of a null dereference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Runs only from unbind(), after the null check. Fields are nulled and listeners cleared
     * through the stored views, so the fragment keeps no view references and the views keep no
     * callbacks into the fragment.
     */
    protected void unbind(T target) {
      target.mTvSendInfo = null;
      target.mEtLoginPassword = null;
      target.mTvPasswordRule = null;
      target.mVcCode = null;
      showPasswordView.setOnClickListener(null);
      target.mIvShowPassword = null;
      target.etLoginPasswordConfirm = null;
      showPasswordConfirmView.setOnClickListener(null);
      target.ivShowPasswordConfirm = null;
      resendView.setOnClickListener(null);
      target.tvResend = null;
      loginView.setOnClickListener(null);
    }
  }
}
