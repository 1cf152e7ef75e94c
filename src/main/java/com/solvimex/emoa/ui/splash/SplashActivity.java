/*
 * Shows the splash screen as a single-fragment activity. setInitContentView finishes at once when
 * this activity is not the root of its task, so a launch into an already running task does not
 * show the splash again. Otherwise it inflates the layout from getLayoutResId, and
 * onCreateFragment supplies the SplashFragment shown in it.
 */
package com.solvimex.emoa.ui.splash;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;
import com.solvimex.emoa.utils.Logger;

/**
 * 闪屏页
 */
public class SplashActivity extends SingleFragmentActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void setInitContentView() {
        Logger.e("判断开始", "-----------------");
        // isTaskRoot is false when another activity already sits below this one in its task; then
        // no content view is set at all.
        if (!isTaskRoot()) {
            Logger.e("判断开始", "进入----------------------");
            finish();
        } else {
            Logger.e("判断开始", "不进入----------------------");
            setContentView(getLayoutResId());
        }
    }

    @Override
    protected void setUpPresenters() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected Fragment onCreateFragment() {
        return SplashFragment.newInstance();
    }
}
