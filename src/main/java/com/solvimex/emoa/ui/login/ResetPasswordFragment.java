/*
 * Lets the user set a new password once a verification code has been sent to their phone. The
 * arguments carry the account and the earlier send result. onActivityCreated shows the destination
 * mobile and the password hint, stores the minimum length and starts a 60-second countdown that
 * keeps the resend label unclickable. The code view pushes a finished code into verificationCode;
 * reset checks the code and both password fields, then calls modifyPassword and finishes the
 * activity with result 200 when the response code is 0. Resend asks for a new SMS code and, on
 * code 0, refreshes the hint and length and restarts the countdown.
 */
package com.solvimex.emoa.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.vo.VerifyCodeInfo;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.widget.VerificationCodeView;

/**
 * 密码重置
 */

public class ResetPasswordFragment extends BaseFragment {


    @BindView(R.id.tv_send_info)
    TextView mTvSendInfo;
    @BindView(R.id.et_login_password)
    AppCompatEditText mEtLoginPassword;
    @BindView(R.id.tv_password_rule)
    TextView mTvPasswordRule;
    @BindView(R.id.vc_code)
    VerificationCodeView mVcCode;
    @BindView(R.id.iv_show_password)
    ImageView mIvShowPassword;
    @BindView(R.id.et_login_password_confirm)
    AppCompatEditText etLoginPasswordConfirm;
    @BindView(R.id.iv_show_password_confirm)
    ImageView ivShowPasswordConfirm;
    @BindView(R.id.tv_resend)
    TextView tvResend;


    /**
     * Minimum password length taken from the latest VerifyCodeInfo; reset rejects shorter
     * passwords. It stays 0 until onActivityCreated has run.
     */
    private int minLength;
    /**
     * Stays empty until the code view reports a finished code; reset treats an empty value as a
     * missing code.
     */
    private String verificationCode = "";
    private SolvimexService solvimexService;
    private SolvimexHttpClient mHttpClient;
    Unbinder unbinder;
    /**
     * Both toggles start false, so the first tap on an eye icon switches that field to plain text.
     */
    private boolean isShow = false;
    private boolean isShowConfirm = false;
    private TimeCount mTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The client and service are created here, and sendVerifyCode and reset both depend on
        // them being set.
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        mVcCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // Set only when the view reports a finished code; reset reads this field, not the
                // view.
                ResetPasswordFragment.this.verificationCode = content;
            }
        });
        // 60000 ms total with a tick every 1000 ms, so the label counts down from about 60s to 1s
        // and then reverts to the resend text.
        mTime = new TimeCount(60000, 1000);
        // The cast depends on "RESULT" holding a VerifyCodeInfo, as newInstance stores it.
        VerifyCodeInfo data = (VerifyCodeInfo) (getArguments().getSerializable("RESULT"));
        mTvSendInfo.setText("验证码已发送至:" + data.getMobile());
        mTvPasswordRule.setText(data.getPwdHint());
        minLength = data.getPwdLength();
        // Started at once because the fragment is opened right after a code has been sent.
        mTime.start();
    }

    /**
     * "ACCOUNT" is read again by sendVerifyCode() and reset(), so both keys must be present.
     */
    public static ResetPasswordFragment newInstance(String account, VerifyCodeInfo result) {
        Bundle bundle = new Bundle();
        ResetPasswordFragment f = new ResetPasswordFragment();
        bundle.putSerializable("RESULT", result);
        bundle.putString("ACCOUNT", account);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbinding so that no tick or finish callback touches tvResend after it
        // has been nulled.
        mTime.cancel();
        unbinder.unbind();
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        // Requests a new code for the stored account over the "sms" channel while a loading dialog
        // is shown.
        mHttpClient.execute(solvimexService.sendVerifyCode(getArguments().getString("ACCOUNT"), "sms"), new LoadingHttpCallback<HttpResult<VerifyCodeInfo>>(getContext(), "正在发送...") {
            @Override
            public void onSucceed(HttpResult<VerifyCodeInfo> data) {
                // The server message is shown for every response, but only code 0 updates the
                // screen and restarts the countdown.
                showToast(data.getMsg());
                if (data.getCode() == 0) {
                    mTvSendInfo.setText("验证码已发送至:" + data.getResult().getMobile());
                    mTvPasswordRule.setText(data.getResult().getPwdHint());
                    minLength = data.getResult().getPwdLength();
                    mTime.start();
                }
            }
        });
    }

    /**
     * 重新发送
     */
    @OnClick(R.id.tv_resend)
    public void resend() {
        sendVerifyCode();
    }


    /**
     * 重置
     */
    @OnClick(R.id.btn_login)
    public void reset() {
        // Checks run in order and only the first failure is shown. For example, with a code
        // entered, a 5-character password, a non-empty confirmation and minLength 6, the length
        // check fails and its toast includes 6 before the match check runs.
        if (TextUtils.isEmpty(verificationCode)) {
            showToast("请输入完整验证码");
        } else if (mEtLoginPassword.getText().length() == 0) {
            showToast("请填写新密码");
        } else if (etLoginPasswordConfirm.getText().length() == 0) {
            showToast("请再次输入新密码");
        } else if (mEtLoginPassword.getText().length() < minLength) {
            showToast("密码长度不能小于" + minLength + "位");
        } else if (!mEtLoginPassword.getText().toString().equals(etLoginPasswordConfirm.getText().toString())) {
            showToast("两次密码不一致");
        } else {
            // Sends the account, the new password and the entered code; the confirmation field is
            // not sent because it has already been checked to be equal.
            mHttpClient.execute(solvimexService.modifyPassword(getArguments().getString("ACCOUNT"), mEtLoginPassword.getText().toString(), verificationCode), new LoadingHttpCallback<HttpResult<VerifyCodeInfo>>(getContext(), "正在发送...") {
                @Override
                public void onSucceed(HttpResult<VerifyCodeInfo> data) {
                    showToast(data.getMsg());
                    if (data.getCode() == 0) {
                        // Result 200 tells the calling activity that the reset succeeded before
                        // this activity closes.
                        getActivity().setResult(200);
                        getActivity().finish();
                    }
                }
            });
        }
    }


    @OnClick(R.id.iv_show_password)
    public void showpassword() {
        // The flag is flipped first and then applied: HideReturnsTransformationMethod shows plain
        // text, while PasswordTransformationMethod masks it again.
        isShow = !isShow;
        if (isShow) {
            mIvShowPassword.setImageResource(R.mipmap.ic_eye_open);
            mEtLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvShowPassword.setImageResource(R.mipmap.ic_eye_close);
            mEtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.iv_show_password_confirm)
    public void showpasswordConfirm() {
        // Separate state from isShow, so each field's visibility toggles on its own.
        isShowConfirm = !isShowConfirm;
        if (isShowConfirm) {
            ivShowPasswordConfirm.setImageResource(R.mipmap.ic_eye_open);
            etLoginPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivShowPasswordConfirm.setImageResource(R.mipmap.ic_eye_close);
            etLoginPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Resend becomes clickable again only when the countdown ends.
            tvResend.setClickable(true);
            tvResend.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvResend.setClickable(false);
            // Integer division truncates, so 4500 ms remaining shows as "4s".
            tvResend.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
