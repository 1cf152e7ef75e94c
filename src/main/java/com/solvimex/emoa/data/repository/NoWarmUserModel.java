/*
 * Tracks, per signed-in user, which conversations have a NoWarmUser row. A row being present is
 * what makes isNoWarm return true, and settingNoWarm adds or removes that row.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.NoWarmUser;
import com.solvimex.emoa.data.entity.NoWarmUser_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

public class NoWarmUserModel {
    public static boolean isNoWarm(String msgId) {
        boolean result = false;
        Where<NoWarmUser> where = SQLite.select().from(NoWarmUser.class).where();
        where.and(NoWarmUser_Table.CREATER.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(NoWarmUser_Table.MSG_ID.eq(msgId));
        NoWarmUser item = where.querySingle();
        if (item != null) {
            result = true;
        }
        return result;
    }

    /**
     * true saves a new row for the user and conversation. false deletes every matching row through
     * deleteByMsgId.
     */
    public static void settingNoWarm(String msgId, boolean setting) {
        if (setting) {
            NoWarmUser noWarmUser = new NoWarmUser();
            noWarmUser.setCreater(AppConstants.userInfo.getPersonSetupId());
            noWarmUser.setMsgId(msgId);
            noWarmUser.save();
        } else {
            deleteByMsgId(msgId);
        }
    }

    public static void deleteByMsgId(String msgId) {
        Where<NoWarmUser> where = SQLite.delete().from(NoWarmUser.class).where();
        where.and(NoWarmUser_Table.CREATER.eq(AppConstants.userInfo.getPersonSetupId()));
        where.and(NoWarmUser_Table.MSG_ID.eq(msgId));
        where.execute();
    }
}
