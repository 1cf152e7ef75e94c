/*
 * Hosts the app search fragment in a single-fragment activity, hiding the toolbar and setting the
 * title before the fragment is created.
 */
package com.solvimex.emoa.ui.main.apply;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class ApplySearchActivity extends SingleFragmentActivity {
    /**
     * Explicit intent for callers to start this screen; it carries no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,ApplySearchActivity.class);
        return intent;
    }

    /**
     * No presenter is set up here.
     */
    @Override
    protected void setUpPresenters() {

    }

    @Override
    protected Fragment onCreateFragment() {
        setViewToolbar(View.GONE);
        setTextTitle("更多");
        return ApplySearchFragment.newInstance();
    }
}
