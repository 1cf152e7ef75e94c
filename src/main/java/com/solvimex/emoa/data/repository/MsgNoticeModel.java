/*
 * Maintains the conversation list: one MsgNotice row per signed-in user and MSG_ID, holding the
 * latest message, unread count and status. update is called with each new MsgContent to refresh or
 * create that row. AppConstants.currentChatId decides whether the message counts as unread.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.MsgNotice_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

public class MsgNoticeModel {
    /**
     * Pinned conversations come first (IS_TOP descending), then higher RANK, then newest
     * SAVE_TIME.
     */
    public static List<MsgNotice> findAll() {
        Where<MsgNotice> where = SQLite.select().from(MsgNotice.class).where();
        where.and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId()));
        return where.orderBy(MsgNotice_Table.IS_TOP, false)
                .orderBy(MsgNotice_Table.RANK, false)
                .orderBy(MsgNotice_Table.SAVE_TIME, false)
                .queryList();
    }

    /**
     * Returns null when the user has no notice for this conversation.
     */
    public static MsgNotice findSingle(String msgId) {
        Where<MsgNotice> where = SQLite.select().from(MsgNotice.class).where();
        where.and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId())).
                and(MsgNotice_Table.MSG_ID.eq(msgId));
        return where.querySingle();
    }

    /**
     * AppConstants.currentChatId must not be null, because equalsIgnoreCase is called on it in
     * both branches.
     */
    public static void update(MsgContent msgContent, int isCrowd, int type, String title) {
        String[] values = MessageParser.unboxMsg(msgContent.getContent());

        String content = values[0];
        String msgName = values[1];
        String msgfrom = values[3];
        String messageAvatar = values[2];

        Where<MsgNotice> where = SQLite.select().from(MsgNotice.class).where();
        where.and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId())).
                and(MsgNotice_Table.MSG_ID.eq(msgContent.getMsgId()));
        MsgNotice msgNotice = where.querySingle();
        // For an existing notice, content, title, direction, time and type are replaced. The count
        // grows by one unless this conversation is the one currently open.
        if (msgNotice != null) {
            msgNotice.setContent(msgContent.getContent());
            msgNotice.setFrom(title);
            msgNotice.setInOut(msgContent.getInOrOut());
            msgNotice.setSaveTime(msgContent.getSendTime());
            msgNotice.setType(type);
            if (!AppConstants.currentChatId.equalsIgnoreCase(msgContent.getMsgId())) {
                msgNotice.setCount(msgNotice.getCount() + 1);
            }
            msgNotice.update();
        } else {
            // For a new notice, status is 1 with count 0 when the conversation is open, otherwise
            // status 2 with count 1. isCrowd, the top flag and creater are set only here, never on
            // later updates.
            msgNotice = new MsgNotice();
            msgNotice.setMsgID(msgContent.getMsgId());
            msgNotice.setContent(msgContent.getContent());
            if (AppConstants.currentChatId.equalsIgnoreCase(msgContent.getMsgId())) { //当前页面已经打开，不需读
                msgNotice.setStatus(1);
                msgNotice.setCount(0);
            } else {
                msgNotice.setStatus(2);//2表示收信
                msgNotice.setCount(1);
            }
            msgNotice.setFrom(title);
            msgNotice.setInOut(msgContent.getInOrOut());
            msgNotice.setSaveTime(msgContent.getSendTime());
            msgNotice.setType(type);
            msgNotice.setIsCrowd(isCrowd);
            msgNotice.setTop(false);
            msgNotice.setCreater(AppConstants.userInfo.getPersonSetupId());
            msgNotice.save();
        }
    }

    public static void deteleByMsgId(String msgId) {
        Where<MsgNotice> where = SQLite.delete().from(MsgNotice.class).where();
        where.and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(MsgNotice_Table.MSG_ID.eq(msgId));
        where.execute();
    }


    /**
     * Searches the title stored in FROM, not the message text.
     */
    public static List<MsgNotice> findKeyWord(String keyword) {
        Where<MsgNotice> where = SQLite.select().from(MsgNotice.class).where();
        where.and(MsgNotice_Table.creater.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(MsgNotice_Table.FROM.like("%" + keyword + "%"));
        return where.queryList();
    }
}
