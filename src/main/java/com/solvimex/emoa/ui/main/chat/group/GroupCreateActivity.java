/*
 * Hosts GroupCreateFragment as the only fragment of a screen titled for starting a group chat, and
 * builds the explicit Intent that opens it.
 */
package com.solvimex.emoa.ui.main.chat.group;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class GroupCreateActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupCreateActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("发起群聊");
        return GroupCreateFragment.newInstance();
    }

    /**
     * Left empty because no presenter is attached to this screen.
     */
    @Override
    protected void setUpPresenters() {

    }
}
