/*
 * Translates between MsgNotice objects and rows of a SQLite table for DBFlow's ModelAdapter.
 * getCreationQuery defines 15 columns, the bind methods copy fields into ContentValues or
 * statement placeholders, and loadFromCursor reads them back. There are two insert paths: one
 * leaves out id, so SQLite assigns the key and updateAutoIncrement copies it to the model, and one
 * writes id explicitly. Row identity and existence checks go through getPrimaryConditionClause on
 * id. The column keys come from MsgNotice_Table and must equal the names in the SQL strings.
 */
package com.solvimex.emoa.xmpp;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps MsgNotice to `MsgNotice`, the table MigrationMsgNotice adds RANK to. The bind methods, the
 * insert queries and the creation query must list the columns in the same order, or values land
 * in the wrong column.
 */
public final class MsgNotice_Adapter extends ModelAdapter<MsgNotice> {

    public MsgNotice_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MsgNotice> getModelClass() {
        return MsgNotice.class;
    }

    @Override
    public final String getTableName() {
        return "`MsgNotice`";
    }

    @Override
    public final void updateAutoIncrement(MsgNotice model, Number id) {
        // Called with the row id SQLite generated, so the model can later be found by
        // getPrimaryConditionClause.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(MsgNotice model) {
        // Null before the first insert, since MsgNotice only gets an id from updateAutoIncrement
        // or loadFromCursor.
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the AUTOINCREMENT column of getCreationQuery.
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return MsgNotice_Table.getAllColumnProperties();
    }

    /**
     * Leaves id out so SQLite's AUTOINCREMENT assigns it. Null strings are stored explicitly as
     * SQL NULL rather than skipped.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MsgNotice model) {
        // Every string field follows this pattern: its value when set, otherwise an explicit NULL,
        // so updating with a null field clears the column instead of leaving the old value.
        if (model.getMsgID() != null) {
            values.put(MsgNotice_Table.MSG_ID.getCursorKey(), model.getMsgID());
        } else {
            values.putNull(MsgNotice_Table.MSG_ID.getCursorKey());
        }
        if (model.getContent() != null) {
            values.put(MsgNotice_Table.CONTENT.getCursorKey(), model.getContent());
        } else {
            values.putNull(MsgNotice_Table.CONTENT.getCursorKey());
        }
        if (model.getFrom() != null) {
            values.put(MsgNotice_Table.FROM.getCursorKey(), model.getFrom());
        } else {
            values.putNull(MsgNotice_Table.FROM.getCursorKey());
        }
        // Primitive ints are always written, so an int that was never set is stored as 0, not
        // NULL.
        values.put(MsgNotice_Table.IN_OUT.getCursorKey(), model.getInOut());
        if (model.getSaveTime() != null) {
            values.put(MsgNotice_Table.SAVE_TIME.getCursorKey(), model.getSaveTime());
        } else {
            values.putNull(MsgNotice_Table.SAVE_TIME.getCursorKey());
        }
        values.put(MsgNotice_Table.TYPE.getCursorKey(), model.getType());
        values.put(MsgNotice_Table.COUNT.getCursorKey(), model.getCount());
        values.put(MsgNotice_Table.STATUS.getCursorKey(), model.getStatus());
        values.put(MsgNotice_Table.IS_CROWD.getCursorKey(), model.getIsCrowd());
        // Stored as 1 or 0; loadFromCursor treats only 1 as true.
        values.put(MsgNotice_Table.IS_TOP.getCursorKey(), model.isTop() ? 1 : 0);
        // RANK has no null form; a model that was never given a rank stores 0.
        values.put(MsgNotice_Table.RANK.getCursorKey(), model.getRank());
        if (model.getCreater() != null) {
            values.put(MsgNotice_Table.creater.getCursorKey(), model.getCreater());
        } else {
            values.putNull(MsgNotice_Table.creater.getCursorKey());
        }
        if (model.getNickName() != null) {
            values.put(MsgNotice_Table.NICK_NAME.getCursorKey(), model.getNickName());
        } else {
            values.putNull(MsgNotice_Table.NICK_NAME.getCursorKey());
        }
        if (model.getNoticeTime() != null) {
            values.put(MsgNotice_Table.NOTICE_TIME.getCursorKey(), model.getNoticeTime());
        } else {
            values.putNull(MsgNotice_Table.NOTICE_TIME.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, MsgNotice model) {
        // The full-row form puts id first and then the same 14 columns; a null id becomes SQL
        // NULL, which SQLite replaces with a new key for an INTEGER PRIMARY KEY column.
        if (model.getId() != null) {
            values.put(MsgNotice_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(MsgNotice_Table.id.getCursorKey());
        }
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MsgNotice model, int start) {
        // Positions follow getInsertStatementQuery: MSG_ID binds to start + 1 and NOTICE_TIME to
        // start + 14.
        if (model.getMsgID() != null) {
            statement.bindString(start + 1, model.getMsgID());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getContent() != null) {
            statement.bindString(start + 2, model.getContent());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getFrom() != null) {
            statement.bindString(start + 3, model.getFrom());
        } else {
            statement.bindNull(start + 3);
        }
        // Ints bind as long; start + 4 is IN_OUT, the fourth column in the insert query.
        statement.bindLong(start + 4, model.getInOut());
        if (model.getSaveTime() != null) {
            statement.bindString(start + 5, model.getSaveTime());
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.getType());
        statement.bindLong(start + 7, model.getCount());
        statement.bindLong(start + 8, model.getStatus());
        statement.bindLong(start + 9, model.getIsCrowd());
        // Uses the same 1/0 encoding as bindToInsertValues, so both insert paths store identical
        // values.
        statement.bindLong(start + 10, model.isTop() ? 1 : 0);
        statement.bindLong(start + 11, model.getRank());
        if (model.getCreater() != null) {
            statement.bindString(start + 12, model.getCreater());
        } else {
            statement.bindNull(start + 12);
        }
        if (model.getNickName() != null) {
            statement.bindString(start + 13, model.getNickName());
        } else {
            statement.bindNull(start + 13);
        }
        if (model.getNoticeTime() != null) {
            statement.bindString(start + 14, model.getNoticeTime());
        } else {
            statement.bindNull(start + 14);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, MsgNotice model) {
        if (model.getId() != null) {
            statement.bindLong(1, model.getId());
        } else {
            statement.bindNull(1);
        }
        // id takes position 1, so start is 1 and the other columns move up by one, matching the
        // 15 placeholders of getCompiledStatementQuery.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // 14 columns and 14 placeholders without id; SQLite numbers placeholders from 1, so
        // bindToInsertStatement fits this query with start 0. Every name is quoted in backticks,
        // which lets the keyword FROM serve as a column name.
        return "INSERT INTO `MsgNotice`(`MSG_ID`,`CONTENT`,`FROM`,`IN_OUT`,`SAVE_TIME`,`TYPE`,`COUNT`,`STATUS`,`IS_CROWD`,`IS_TOP`,`RANK`,`creater`,`NICK_NAME`,`NOTICE_TIME`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The same columns with id first, giving the 15 positions bindToStatement fills.
        return "INSERT INTO `MsgNotice`(`id`,`MSG_ID`,`CONTENT`,`FROM`,`IN_OUT`,`SAVE_TIME`,`TYPE`,`COUNT`,`STATUS`,`IS_CROWD`,`IS_TOP`,`RANK`,`creater`,`NICK_NAME`,`NOTICE_TIME`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, and IF NOT EXISTS lets the
        // statement run on every open without failing when the table is already there.
        return "CREATE TABLE IF NOT EXISTS `MsgNotice`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`MSG_ID` TEXT,`CONTENT` TEXT,`FROM` TEXT,`IN_OUT` INTEGER,`SAVE_TIME` TEXT,`TYPE` INTEGER,`COUNT` INTEGER,`STATUS` INTEGER,`IS_CROWD` INTEGER,`IS_TOP` INTEGER,`RANK` INTEGER,`creater` TEXT,`NICK_NAME` TEXT,`NOTICE_TIME` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, MsgNotice model) {
        // getColumnIndex returns -1 when the cursor's projection lacks the column. Missing and
        // NULL columns both reset the field to null, 0 or false.
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setId(cursor.getLong(indexid));
        } else {
            model.setId(null);
        }
        // String columns reset to null in the same way, so a reused model keeps no value from an
        // earlier row.
        int indexMSG_ID = cursor.getColumnIndex("MSG_ID");
        if (indexMSG_ID != -1 && !cursor.isNull(indexMSG_ID)) {
            model.setMsgID(cursor.getString(indexMSG_ID));
        } else {
            model.setMsgID(null);
        }
        int indexCONTENT = cursor.getColumnIndex("CONTENT");
        if (indexCONTENT != -1 && !cursor.isNull(indexCONTENT)) {
            model.setContent(cursor.getString(indexCONTENT));
        } else {
            model.setContent(null);
        }
        int indexFROM = cursor.getColumnIndex("FROM");
        if (indexFROM != -1 && !cursor.isNull(indexFROM)) {
            model.setFrom(cursor.getString(indexFROM));
        } else {
            model.setFrom(null);
        }
        int indexIN_OUT = cursor.getColumnIndex("IN_OUT");
        if (indexIN_OUT != -1 && !cursor.isNull(indexIN_OUT)) {
            // Int columns use getInt; a NULL or absent column goes to the else branch and gives 0.
            model.setInOut(cursor.getInt(indexIN_OUT));
        } else {
            model.setInOut(0);
        }
        int indexSAVE_TIME = cursor.getColumnIndex("SAVE_TIME");
        if (indexSAVE_TIME != -1 && !cursor.isNull(indexSAVE_TIME)) {
            model.setSaveTime(cursor.getString(indexSAVE_TIME));
        } else {
            model.setSaveTime(null);
        }
        int indexTYPE = cursor.getColumnIndex("TYPE");
        if (indexTYPE != -1 && !cursor.isNull(indexTYPE)) {
            model.setType(cursor.getInt(indexTYPE));
        } else {
            model.setType(0);
        }
        int indexCOUNT = cursor.getColumnIndex("COUNT");
        if (indexCOUNT != -1 && !cursor.isNull(indexCOUNT)) {
            model.setCount(cursor.getInt(indexCOUNT));
        } else {
            model.setCount(0);
        }
        int indexSTATUS = cursor.getColumnIndex("STATUS");
        if (indexSTATUS != -1 && !cursor.isNull(indexSTATUS)) {
            model.setStatus(cursor.getInt(indexSTATUS));
        } else {
            model.setStatus(0);
        }
        int indexIS_CROWD = cursor.getColumnIndex("IS_CROWD");
        if (indexIS_CROWD != -1 && !cursor.isNull(indexIS_CROWD)) {
            model.setIsCrowd(cursor.getInt(indexIS_CROWD));
        } else {
            model.setIsCrowd(0);
        }
        int indexIS_TOP = cursor.getColumnIndex("IS_TOP");
        if (indexIS_TOP != -1 && !cursor.isNull(indexIS_TOP)) {
            // Only exactly 1 reads as true; any other stored number reads as false.
            model.setTop(cursor.getInt(indexIS_TOP) == 1);
        } else {
            model.setTop(false);
        }
        int indexRANK = cursor.getColumnIndex("RANK");
        if (indexRANK != -1 && !cursor.isNull(indexRANK)) {
            // A NULL or absent RANK reads as 0, the same as an unranked row.
            model.setRank(cursor.getInt(indexRANK));
        } else {
            model.setRank(0);
        }
        int indexcreater = cursor.getColumnIndex("creater");
        if (indexcreater != -1 && !cursor.isNull(indexcreater)) {
            model.setCreater(cursor.getString(indexcreater));
        } else {
            model.setCreater(null);
        }
        int indexNICK_NAME = cursor.getColumnIndex("NICK_NAME");
        if (indexNICK_NAME != -1 && !cursor.isNull(indexNICK_NAME)) {
            model.setNickName(cursor.getString(indexNICK_NAME));
        } else {
            model.setNickName(null);
        }
        int indexNOTICE_TIME = cursor.getColumnIndex("NOTICE_TIME");
        if (indexNOTICE_TIME != -1 && !cursor.isNull(indexNOTICE_TIME)) {
            model.setNoticeTime(cursor.getString(indexNOTICE_TIME));
        } else {
            model.setNoticeTime(null);
        }
    }

    @Override
    public final boolean exists(MsgNotice model, DatabaseWrapper wrapper) {
        // An id of 0 or less returns false without querying. Otherwise the result is a COUNT of
        // rows matching the primary key clause.
        return ((model.getId() != null && model.getId() > 0) || model.getId() == null)
                && new Select(Method.count()).from(MsgNotice.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(MsgNotice model) {
        // A new group on each call, so a caller that adds conditions to it changes no other query.
        ConditionGroup clause = ConditionGroup.clause();
        // The primary key is id alone; no other column identifies the row.
        clause.and(MsgNotice_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final MsgNotice newInstance() {
        // Blank instance for loadFromCursor to fill.
        return new MsgNotice();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Resolves a column name to its property through MsgNotice_Table.
        return MsgNotice_Table.getProperty(name);
    }
}
