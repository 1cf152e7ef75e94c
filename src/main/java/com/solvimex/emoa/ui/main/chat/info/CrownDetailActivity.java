/*
 * Hosts CrownDetailFragment to show a group chat's details, forwarding the group's JID and name
 * from the launching intent.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/***
 * 群组详细资料Activity
 */
public class CrownDetailActivity extends SingleFragmentActivity {
    /**
     * onCreateFragment reads both extras back under the same keys, "JID" and "NAME"; a missing one
     * arrives as null.
     */
    public static Intent getIntent(Context context, String jid,String name) {
        Intent intent = new Intent();
        intent.setClass(context, CrownDetailActivity.class);
        intent.putExtra("JID", jid);
        intent.putExtra("NAME", name);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("群聊资料");
        return CrownDetailFragment.newInstance(getIntent().getStringExtra("JID"),getIntent().getStringExtra("NAME"));
    }

    @Override
    protected void setUpPresenters() {

    }
}
