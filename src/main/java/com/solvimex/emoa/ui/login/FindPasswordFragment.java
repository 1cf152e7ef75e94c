/*
 * Asks for an account and requests an SMS verification code for it. When the server accepts, it
 * opens ResetPasswordActivity with the account and the returned VerifyCodeInfo, then closes its
 * own activity once that screen answers 200.
 */
package com.solvimex.emoa.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.vo.VerifyCodeInfo;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.net.http.SolvimexHttpClient;

/**
 * 找回密码：输入账号，短信发送验证码后进入密码重置
 */
public class FindPasswordFragment extends BaseFragment {

    /**
     * ResetPasswordActivity answers 200 once the password is changed.
     */
    private static final int REQUEST_RESET_PASSWORD = 1;

    private AppCompatEditText mEtAccount;
    /**
     * Both are set in onActivityCreated, and sendVerifyCode depends on them.
     */
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;

    public static FindPasswordFragment newInstance() {
        Bundle args = new Bundle();
        FindPasswordFragment fragment = new FindPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_password, container, false);
        mEtAccount = (AppCompatEditText) view.findViewById(R.id.et_find_account);
        view.findViewById(R.id.btn_find_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs before the view becomes visible, so the client exists before the user can tap
        // next.
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
    }

    /**
     * 发送短信验证码，成功后打开密码重置
     */
    private void sendVerifyCode() {
        // Spaces around the account are trimmed; an empty result marks the field with an error and
        // sends nothing.
        final String account = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            mEtAccount.setError("请输入账号");
            return;
        }
        // LoadingHttpCallback gets the context and the "正在发送..." text for its loading display;
        // only onSucceed is overridden here.
        mHttpClient.execute(solvimexService.sendVerifyCode(account, "sms"), new LoadingHttpCallback<HttpResult<VerifyCodeInfo>>(getContext(), "正在发送...") {
            @Override
            public void onSucceed(HttpResult<VerifyCodeInfo> data) {
                // The server's message is shown for every answer, success or not; only code 0
                // moves on.
                showToast(data.getMsg());
                if (data.getCode() == 0) {
                    // data.getResult() carries the code details to the reset screen, and the
                    // request code ties the answer back to onActivityResult.
                    startActivityForResult(ResetPasswordActivity.getIntent(getContext(), account, data.getResult()), REQUEST_RESET_PASSWORD);
                }
            }
        });
    }

    /**
     * 200 is an app-defined result code, not RESULT_OK. Any other result, such as backing out,
     * leaves the user here to try again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 密码已重置，回到登录页
        if (requestCode == REQUEST_RESET_PASSWORD && resultCode == 200) {
            getActivity().finish();
        }
    }
}
