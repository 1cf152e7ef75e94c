/*
 * Hosts the default home page setting screen: getIntent builds an explicit intent to open it, and
 * the single-fragment base shows a MainSettingFragment after the title is set.
 */
package com.solvimex.emoa.ui.setting.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class MainSettingActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context) {
        Intent intent=new Intent();
        intent.setClass(context, MainSettingActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle(" 默认主页设置");
        return MainSettingFragment.newInstance();
    }

    /**
     * Left empty because this screen registers no presenters.
     */
    @Override
    protected void setUpPresenters() {

    }
}
