/*
 * Hosts the local attachment screen: it gives the list fragment its title and then attaches a
 * LocalAttachPresenter to that fragment. The presenter's constructor registers itself back on the
 * fragment.
 */
package com.solvimex.emoa.ui.setting.local;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * Description:我的附件<br>
 */
public class LocalAttachActivity extends SingleFragmentActivity {
    private LocalAttachContract.Presenter mPresenter;

    public static Intent getIntent(Context context) {
        Intent intent= new Intent();
        intent.setClass(context,LocalAttachActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("我的附件");
        return LocalAttachFragment.newInstance();
    }

    @Override
    protected void setUpPresenters() {
        // The cast requires getFragment to return the fragment built in onCreateFragment, which
        // implements LocalAttachContract.View.
        mPresenter = new LocalAttachPresenter((LocalAttachContract.View) getFragment());
    }
}
