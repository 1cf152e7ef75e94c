/*
 * Shows the privacy policy (titled 隐私政策) in a single-fragment screen that has no presenter. The
 * static getIntent builds the explicit intent that opens this screen.
 */
package com.solvimex.emoa.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class PrivateActivity extends SingleFragmentActivity{
    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("隐私政策");
        return PrivateFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {

    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PrivateActivity.class);
        return intent;
    }
}
