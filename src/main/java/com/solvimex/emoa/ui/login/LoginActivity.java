/*
 * Hosts LoginFragment, attaches a LoginPresenter to it, and exits the whole app on a second back
 * press.
 */
package com.solvimex.emoa.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;
import com.solvimex.emoa.utils.ActivityUtils;
import com.solvimex.emoa.widget.dialog.SolvimexToast;

public class LoginActivity extends SingleFragmentActivity {

    /**
     * Never reset, so after the first back press any later one, however much later, closes all
     * activities.
     */
    private int mPressBackCount = 0;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return  R.layout.activity_fragment;
    }

    @Override
    protected void setUpPresenters() {
        // The fragment returned by getFragment must implement LoginContact.View, or this cast
        // throws ClassCastException.
        new LoginPresenter((LoginContact.View) getFragment());
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("");
        // The login screen shows no up arrow in the action bar.
        setActionBarHomeAsUpEnable(false);
        return LoginFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        if (mPressBackCount > 0) {
            // Finishes every activity rather than only this one, so back from login leaves the
            // app.
            ActivityUtils.finishAllActivity();
        } else {
            mPressBackCount++ ;
            SolvimexToast.showToast("再次按返回键退出");
        }
    }
}
