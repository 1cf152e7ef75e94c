/*
 * Connects a LoginFragment's fields and click handlers to the views found in a given source. bind
 * looks up each view by id through the Finder, casts it into the matching package-private field of
 * the target, and for each clickable view records the view on an InnerUnbinder and installs a
 * listener that calls the fragment method. The returned Unbinder is the only handle that undoes
 * this: its unbind nulls every bound field and removes every listener, and calling it a second
 * time throws. Fields are usable only between bind and unbind.
 */
package com.solvimex.emoa.ui.login;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvimex.emoa.R;

/**
 * Lives in the fragment's package so it can assign the package-private fields and call the
 * package-private handlers directly; T lets a subclass of LoginFragment reuse this binder.
 */
public class LoginFragment$$ViewBinder<T extends com.solvimex.emoa.ui.login.LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it while binding;
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent; the description string names the field or
    // method in that failure message, so a layout missing any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.et_login_user_name, "field 'mEtLoginUserName'");
    // castView converts the found view to the declared type of the field it is assigned to.
    target.mEtLoginUserName = finder.castView(view, R.id.et_login_user_name, "field 'mEtLoginUserName'");
    view = finder.findRequiredView(source, R.id.iv_clear_account, "field 'mIvClearAccount' and method 'clearAccount'");
    target.mIvClearAccount = finder.castView(view, R.id.iv_clear_account, "field 'mIvClearAccount'");
    ((InnerUnbinder) unbinder).clearAccountView = view;
    // The view was stored on the unbinder before the listener is attached so unbind can detach it
    // later; the debouncing listener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAccount();
      }
    });
    // Fields with no click method only get assigned and are never recorded on the unbinder.
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mEtLoginPassword'");
    target.mEtLoginPassword = finder.castView(view, R.id.et_login_password, "field 'mEtLoginPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onHandleLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    ((InnerUnbinder) unbinder).loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandleLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_load_history_account, "field 'mIvLoadHistoryAccount' and method 'loadMoreAccount'");
    target.mIvLoadHistoryAccount = finder.castView(view, R.id.iv_load_history_account, "field 'mIvLoadHistoryAccount'");
    ((InnerUnbinder) unbinder).loadHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMoreAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.lly_account, "field 'mLlyAccount'");
    target.mLlyAccount = finder.castView(view, R.id.lly_account, "field 'mLlyAccount'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.iv_department, "field 'ivDepartment'");
    target.ivDepartment = finder.castView(view, R.id.iv_department, "field 'ivDepartment'");
    view = finder.findRequiredView(source, R.id.iv_copyright, "field 'ivCopyright'");
    target.ivCopyright = finder.castView(view, R.id.iv_copyright, "field 'ivCopyright'");
    // Here the description names a method, onViewClicked, whose name does not follow the view id.
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    ((InnerUnbinder) unbinder).selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_password, "field 'cbPassword'");
    target.cbPassword = finder.castView(view, R.id.cb_password, "field 'cbPassword'");
    view = finder.findRequiredView(source, R.id.et_login_code, "field 'mEtLoginCode'");
    target.mEtLoginCode = finder.castView(view, R.id.et_login_code, "field 'mEtLoginCode'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'mIvCode' and method 'changeCode'");
    target.mIvCode = finder.castView(view, R.id.iv_code, "field 'mIvCode'");
    ((InnerUnbinder) unbinder).codeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_name, "field 'mTvLoginName'");
    target.mTvLoginName = finder.castView(view, R.id.tv_login_name, "field 'mTvLoginName'");
    view = finder.findRequiredView(source, R.id.tv_change_login_type, "field 'tvChangeLoginType' and method 'changeType'");
    target.tvChangeLoginType = finder.castView(view, R.id.tv_change_login_type, "field 'tvChangeLoginType'");
    ((InnerUnbinder) unbinder).changeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    ((InnerUnbinder) unbinder).getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remember, "field 'tvRemember'");
    target.tvRemember = finder.castView(view, R.id.tv_remember, "field 'tvRemember'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'forgetPassword'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    ((InnerUnbinder) unbinder).forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_private, "field 'rlPrivate'");
    target.rlPrivate = finder.castView(view, R.id.rl_private, "field 'rlPrivate'");
    view = finder.findRequiredView(source, R.id.cb_private, "field 'cbPrivate'");
    target.cbPrivate = finder.castView(view, R.id.cb_private, "field 'cbPrivate'");
    // This view has a click handler but no field, so only its listener is recorded and later
    // cleared.
    view = finder.findRequiredView(source, R.id.tv_private, "method 'toPrivate'");
    ((InnerUnbinder) unbinder).privateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivate();
      }
    });
    // The caller must keep this unbinder and call unbind when the view hierarchy goes away.
    return unbinder;
  }

  /**
   * Factory hook called once per bind; the default returns a fresh InnerUnbinder holding the
   * target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and its own references to every view with a listener, because the target's
   * fields are nulled during unbind and could no longer be used to reach those views.
   */
  protected static class InnerUnbinder<T extends com.solvimex.emoa.ui.login.LoginFragment> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    private T target;

    /**
     * Each of these views is set during bind, right before its listener is attached.
     */
    View clearAccountView;

    View loginButtonView;

    View selectView;

    View loadHistoryView;

    View getCodeView;

    View codeImageView;

    View changeTypeView;

    View privateTextView;

    View forgetPasswordView;

    /**
     * Protected so only this binder or a subclass creates it.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of running the field clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Dropping the target afterwards releases this unbinder's reference to the fragment.
      unbind(target);
      target = null;
    }

    /**
     * Mirrors the order used in bind: each listener is removed through the held view, then the
     * matching field is nulled; the view that has no field only loses its listener.
     */
    protected void unbind(T target) {
      target.mEtLoginUserName = null;
      clearAccountView.setOnClickListener(null);
      target.mIvClearAccount = null;
      target.mEtLoginPassword = null;
      loginButtonView.setOnClickListener(null);
      target.mBtnLogin = null;
      loadHistoryView.setOnClickListener(null);
      target.mIvLoadHistoryAccount = null;
      target.mLlyAccount = null;
      target.ivLogo = null;
      target.ivDepartment = null;
      target.ivCopyright = null;
      selectView.setOnClickListener(null);
      target.tvSelect = null;
      target.cbPassword = null;
      target.mEtLoginCode = null;
      codeImageView.setOnClickListener(null);
      target.mIvCode = null;
      target.mTvLoginName = null;
      changeTypeView.setOnClickListener(null);
      target.tvChangeLoginType = null;
      getCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      target.tvRemember = null;
      forgetPasswordView.setOnClickListener(null);
      target.tvForgetPassword = null;
      target.rlPrivate = null;
      target.cbPrivate = null;
      privateTextView.setOnClickListener(null);
    }
  }
}
