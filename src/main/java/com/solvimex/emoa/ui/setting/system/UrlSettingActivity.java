/*
 * Hosts the address-editing screen. getIntent stores the caller's title under the TITLE extra, and
 * onCreateFragment reads it back to set the screen title and to build the UrlSettingFragment, so
 * one activity serves both address kinds.
 */
package com.solvimex.emoa.ui.setting.system;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class UrlSettingActivity extends SingleFragmentActivity {
    public static Intent getIntent(Context context,String title){
       Intent intent=new Intent();
        intent.setClass(context,UrlSettingActivity.class);
        intent.putExtra("TITLE",title);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle(getIntent().getStringExtra("TITLE"));
        return UrlSettingFragment.newInstance(getIntent().getStringExtra("TITLE"));
    }

    @Override
    protected void setUpPresenters() {

    }
}
