/*
 * Launches the chat search screen: getIntent stores a message id under the "MSG_ID" extra, and
 * onCreateFragment reads that same key back, hides the toolbar and passes the id to
 * ChatSearchFragment.
 */
package com.solvimex.emoa.ui.main.chat.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class ChatSearchActivity extends SingleFragmentActivity {

    public static Intent getIntent(Context context, String msgId) {
        Intent intent = new Intent();
        intent.setClass(context, ChatSearchActivity.class);
        // This key must match the one onCreateFragment reads. A null or empty id makes the
        // fragment also search conversations by name.
        intent.putExtra("MSG_ID", msgId);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setViewToolbar(View.GONE);
        return ChatSearchFragment.newInstance(getIntent().getStringExtra("MSG_ID"));
    }

    @Override
    protected void setUpPresenters() {

    }
}
