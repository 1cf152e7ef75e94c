/*
 * Static queries over chat messages. Each query is limited to the signed-in user through CREATER
 * equal to the personSetupId of AppConstants.userInfo, so userInfo must be set before any call.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgContent_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

public class MsgContentModel {

    /**
     * Pages from the end: page 1 is the last pageNumber rows, returned in ascending SEND_TIME
     * order. When maxID is given, it caps ids so that the count and the page come from the same
     * bounded set.
     */
    public static List<MsgContent> getListbyPage(int page, int pageNumber, String msgId, Long maxID) {
        Where<MsgContent> where = SQLite.select().from(MsgContent.class).where();
        where.and(MsgContent_Table.CREATER.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(MsgContent_Table.MSG_ID.eq(msgId));
        if (maxID != null) {
            where.and(MsgContent_Table.id.lessThanOrEq(maxID));
        }
        // The count runs on the same Where before offset and limit are attached, so it covers
        // every matching row rather than one page.
        int total = where.queryList().size();
        int start = total - page * pageNumber;
        int pageSizeTemp = pageNumber;
        // With 25 rows and pageNumber 10, page 1 gives start 15 and size 10. Page 3 gives start
        // -5, so size becomes 5 and start 0. Page 4 gives size -5, which is clamped to 0 and
        // returns nothing.
        if (start < 0) { //取不足pageNumber数目的数据
            pageSizeTemp = pageSizeTemp + start;
            if (pageSizeTemp < 0) {
                pageSizeTemp = 0;
            }
            start = 0;
        }
        where.offset(start).limit(pageSizeTemp)
                .orderBy(MsgContent_Table.SEND_TIME, true);
        return where.queryList();
    }

    public static void deteleByMsgId(String msgId) {
        Where<MsgContent> where = SQLite.delete().from(MsgContent.class).where();
        where.and(MsgContent_Table.CREATER.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(MsgContent_Table.MSG_ID.eq(msgId));
        where.execute();
    }


    /**
     * Matches the keyword only inside stored content that has "content":" before it and "type
     * after it. A null msgId searches all of the user's conversations.
     */
    public static List<MsgContent> findKeyWord(String keyword, String msgId) {
        Where<MsgContent> where = SQLite.select().from(MsgContent.class).where();
        where.and(MsgContent_Table.CREATER.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(MsgContent_Table.CONTENT.like("%\"content\":\"%" + keyword + "%\"type%"));
        if (msgId != null) {
            where.and(MsgContent_Table.MSG_ID.eq(msgId));
        }
        return where.queryList();
    }


    /**
     * Messages in the conversation whose id is at least messageId.
     */
    public static List<MsgContent> findAfterId(String msgId, Long messageId) {
        Where<MsgContent> where = SQLite.select().from(MsgContent.class).where();
        where.and(MsgContent_Table.CREATER.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(MsgContent_Table.MSG_ID.eq(msgId));
        where.and(MsgContent_Table.id.greaterThanOrEq(messageId));
        if (msgId != null) {
            where.and(MsgContent_Table.MSG_ID.eq(msgId));
        }
        return where.queryList();
    }

    /**
     * Deletes all of the signed-in user's messages in one conversation.
     */
    public static void deleteByMsgId(String msgId) {
        Where<MsgContent> where = SQLite.delete().from(MsgContent.class).where();
        where.and(MsgContent_Table.CREATER.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(MsgContent_Table.MSG_ID.eq(msgId));
        where.execute();
    }
}
