/*
 * Shows one person's details by hosting ChatPersonDetailFragment and passing along the user id it
 * was started with.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

public class ChatPersonDetailActivity extends SingleFragmentActivity {
    public static Intent getIntent(Context context, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, ChatPersonDetailActivity.class);
        // The id travels under the key "MSG_ID", which onCreateFragment reads back and hands to
        // the fragment; a missing extra arrives as null.
        intent.putExtra("MSG_ID", userId);
        return intent;
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle("详细资料");
        return ChatPersonDetailFragment.newInstance(getIntent().getStringExtra("MSG_ID"));
    }

    @Override
    protected void setUpPresenters() {

    }
}
