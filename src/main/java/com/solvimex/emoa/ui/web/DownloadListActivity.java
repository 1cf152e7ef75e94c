/*
 * Hosts the transfer list screen: a single-fragment activity that sets the title and supplies a
 * DownloadListFragment, with getIntent giving callers an explicit intent to open it.
 */
package com.solvimex.emoa.ui.web;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * 传输列表
 */

public class DownloadListActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, DownloadListActivity.class);
        return intent;
    }

    @Override
    protected void setUpPresenters() {

    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("传输列表");
        return DownloadListFragment.newInstance();
    }

}
