/*
 * Hosts the system list screen: getIntent builds an explicit intent for this activity, and
 * onCreateFragment sets the title and returns a new SysListFragment for the single-fragment base
 * to show.
 */
package com.solvimex.emoa.ui.setting.syslist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * @describe：系统列表界面
 */
public class SysListActivity extends SingleFragmentActivity {
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SysListActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("系统列表");
        return SysListFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {

    }
}
