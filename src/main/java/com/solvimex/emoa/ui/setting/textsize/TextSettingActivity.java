/*
 * Hosts TextSettingFragment as the single content of a screen titled for font-size selection, and
 * getIntent builds the explicit intent that opens it. This screen has no presenters to set up.
 */
package com.solvimex.emoa.ui.setting.textsize;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class TextSettingActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TextSettingActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("设置字体大小");
        return TextSettingFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
    }

}
