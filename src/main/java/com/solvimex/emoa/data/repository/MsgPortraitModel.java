/*
 * Looks up a portrait row by BASE_SETUP_ID and returns null when none exists. Unlike the message
 * models, it applies no per-user filter.
 */
package com.solvimex.emoa.data.repository;

import com.solvimex.emoa.xmpp.MsgPortrait;
import com.solvimex.emoa.xmpp.MsgPortrait_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

public class MsgPortraitModel {
    public static MsgPortrait findSingle(String baseSetupId) {
        Where<MsgPortrait> where = SQLite.select().from(MsgPortrait.class).where();
        where.and(MsgPortrait_Table.BASE_SETUP_ID.eq(baseSetupId));
        return where.querySingle();
    }
}
