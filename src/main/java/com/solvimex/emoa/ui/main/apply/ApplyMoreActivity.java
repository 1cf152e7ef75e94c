/*
 * Shows the full app list in a single fragment under the title "全部应用", and connects that fragment
 * to an ApplyPresenter.
 */
package com.solvimex.emoa.ui.main.apply;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * @description：全部应用展示activity
 */

public class ApplyMoreActivity extends SingleFragmentActivity {

    private ApplyContact.Presenter mPresenter;

    /**
     * Builds an explicit intent that starts this activity from the given context.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,ApplyMoreActivity.class);
        return intent;
    }
    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("全部应用");
        return ApplyMoreFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        // The fragment must implement ApplyContact.View, or this cast throws ClassCastException.
        mPresenter = new ApplyPresenter((ApplyContact.View) getFragment());
    }
}
