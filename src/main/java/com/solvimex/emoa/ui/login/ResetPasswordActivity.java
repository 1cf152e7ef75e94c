/*
 * Hosts the verification-code screen (titled 验证码) around ResetPasswordFragment. Callers build the
 * intent with the static getIntent, which packs the account and a VerifyCodeInfo under the extras
 * ACCOUNT and RESULT.
 */
package com.solvimex.emoa.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;
import com.solvimex.emoa.data.vo.VerifyCodeInfo;

public class ResetPasswordActivity extends SingleFragmentActivity {
    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("验证码");
        // The no-argument getIntent here is the Activity's own, not the static factory below. A
        // missing extra arrives as null and is passed to the fragment as null.
        return ResetPasswordFragment.newInstance(getIntent().getStringExtra("ACCOUNT"), (VerifyCodeInfo) getIntent().getSerializableExtra("RESULT"));
    }

    @Override
    protected void setUpPresenters() {

    }

    public static Intent getIntent(Context context, String account, VerifyCodeInfo result) {
        Intent intent = new Intent();
        intent.setClass(context, ResetPasswordActivity.class);
        intent.putExtra("ACCOUNT", account);
        intent.putExtra("RESULT", result);
        return intent;
    }
}
