/*
 * Hosts ChooseGroupFragment as the only fragment of a screen titled for choosing a group chat, and
 * builds the explicit Intent that opens it.
 */
package com.solvimex.emoa.ui.main.chat.group;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class ChooseGroupActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChooseGroupActivity.class);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("选择群聊");
        return ChooseGroupFragment.newInstance();
    }

    /**
     * Left empty because the fragment reads group data straight from AaChatManager.
     */
    @Override
    protected void setUpPresenters() {

    }
}
