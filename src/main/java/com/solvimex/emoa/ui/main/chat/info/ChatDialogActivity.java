/*
 * Opens the chat screen for a friend or a group: getIntent packs the chat address, display name,
 * group flag and a message id into extras, and onCreateFragment reads them back to set the title
 * and build a ChatDialogFragment.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;

/**
 * 好友聊天消息Activity类
 */
public class ChatDialogActivity extends SingleFragmentActivity {



    /**
     * 启动页
     *
     * @param context 上下文
     * @param JID     JID
     * @param name    名字
     * @return intent
     */
    public static Intent getIntent(Context context, String JID, String name, boolean isCrown, Long toMessageID) {
        Intent intent = new Intent();
        intent.setClass(context, ChatDialogActivity.class);
        intent.putExtra("JID", JID);
        intent.putExtra("NAME", name);
        intent.putExtra("IS_CROWD", isCrown);
        intent.putExtra("MESSAGE_ID", toMessageID);
        return intent;
    }


    @Override
    protected void setUpPresenters() {
    }

    @Override
    protected Fragment onCreateFragment() {
        setTextTitle(getIntent().getStringExtra("NAME"));
        // Missing extras fall back to false for the group flag and 0 for the message id; the same
        // name also serves as the screen title.
        return ChatDialogFragment.newInstance(getIntent().getStringExtra("JID"),
                getIntent().getStringExtra("NAME"),
                getIntent().getBooleanExtra("IS_CROWD",false),
                getIntent().getLongExtra("MESSAGE_ID",0));
    }

}
