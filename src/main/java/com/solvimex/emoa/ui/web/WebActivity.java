/*
 * Hosts a single BaseWebFragment that shows the page named by the H5_URL extra, with the TITLE
 * extra in the toolbar. The static getIntent builds an intent carrying both extras.
 * onCreateFragment reads them back when the base activity asks for its fragment.
 */
package com.solvimex.emoa.ui.web;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;
import com.solvimex.emoa.base.common.fragment.BaseWebFragment;

/**
 * 网页（H5应用、推送消息的详情等）
 * Extras: "H5_URL" the page, "TITLE" the toolbar title. MyReceiver builds its own intent with
 * "H5_URL" and "ID" (the pushed data id, which the page itself does not need).
 */
public class WebActivity extends SingleFragmentActivity {

    /**
     * This static method takes arguments, so it does not hide Activity.getIntent(), which
     * onCreateFragment relies on.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("H5_URL", url);
        intent.putExtra("TITLE", title);
        return intent;
    }

    /**
     * Left empty because this activity creates no presenters.
     */
    @Override
    protected void setUpPresenters() {

    }

    @Override
    protected Fragment onCreateFragment() {
        String title = getIntent().getStringExtra("TITLE");
        // A push notification gives no title; setTextTitle cannot take null.
        setTextTitle(title == null ? "" : title);
        return BaseWebFragment.newInstance(getIntent().getStringExtra("H5_URL"));
    }
}
