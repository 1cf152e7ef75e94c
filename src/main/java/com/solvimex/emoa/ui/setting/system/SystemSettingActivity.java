/*
 * Hosts the system settings screen: getIntent builds an explicit Intent for this activity, and the
 * base class's onCreateFragment hook sets the title and supplies a new SystemSettingFragment as
 * the single fragment.
 */
package com.solvimex.emoa.ui.setting.system;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * 系统设置
 *
 */

public class SystemSettingActivity extends SingleFragmentActivity {


    public static Intent getIntent(Context context){
        Intent intent=new Intent();
        intent.setClass(context,SystemSettingActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
         setTextTitle("系统设置");
        return SystemSettingFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {

    }
}
