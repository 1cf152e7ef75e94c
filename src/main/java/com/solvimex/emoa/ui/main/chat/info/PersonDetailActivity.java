/*
 * Hosts a single PersonDetailFragment titled 聊天设置 (chat settings) and passes it the JID and NAME
 * extras of the starting intent.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class PersonDetailActivity extends SingleFragmentActivity {

    @Override
    protected void setUpPresenters() {

    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("聊天设置");
        return PersonDetailFragment.newInstance(getIntent().getStringExtra("JID"), getIntent().getStringExtra("NAME"));
    }

    /**
     * Builds an intent with exactly the two extras onCreateFragment reads, so callers should start
     * the activity through it.
     */
    public static Intent getIntent(Context context, String JID, String name) {
        Intent intent = new Intent();
        intent.setClass(context, PersonDetailActivity.class);
        intent.putExtra("JID", JID);
        intent.putExtra("NAME", name);
        return intent;
    }
}
