/*
 * Hosts FindPasswordFragment in a single-fragment activity. getIntent builds an explicit intent to
 * start it, and no presenter is set up.
 */
package com.solvimex.emoa.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class FindPasswordActivity extends SingleFragmentActivity {
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FindPasswordActivity.class);
        return intent;
    }

    @Override
    protected void setUpPresenters() {

    }

    @Override
    protected Fragment onCreateFragment() {
        // The title is set while the fragment is created, since no other hook here sets it.
        setTextTitle("找回密码");
        return FindPasswordFragment.newInstance();
    }

}
