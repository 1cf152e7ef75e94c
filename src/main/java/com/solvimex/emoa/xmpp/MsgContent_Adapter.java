/*
 * Maps MsgContent objects to the msg_content SQLite table for DBFlow, which calls these overrides
 * to create the table, bind values for writes, fill objects from query results and check whether a
 * row exists. Column names and value keys come from MsgContent_Table. Each bind method must list
 * the same columns in the same order as its matching SQL string. The insert query leaves out id so
 * AUTOINCREMENT assigns it, while the compiled query binds id as the first placeholder. Null text
 * fields become SQL NULL, and reading reverses this, turning a missing or NULL column into null or
 * 0.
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

public final class MsgContent_Adapter extends ModelAdapter<MsgContent> {

    
    public MsgContent_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);

    }

    @Override
    public final Class<MsgContent> getModelClass() {
        return MsgContent.class;
    }

    
    @Override
    public final String getTableName() {
        // The backticks are part of the returned name so it can be placed into SQL unchanged,
        // matching the quoting in the query strings below.
        return "`msg_content`";
    }

    /**
     * Called after an insert with the key the database generated; longValue converts whichever
     * Number type arrives, so a key of 7 becomes id 7L.
     */
    @Override
    public final void updateAutoIncrement(MsgContent model, Number id) {
         model.setId(id.longValue());
    }

    /**
     * Returns the boxed id unchanged, so a model that has not been inserted yet reports null.
     */
    @Override
    public final Number getAutoIncrementingId(MsgContent model) {
         return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
         return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
         return MsgContent_Table.getAllColumnProperties();
    }

    /**
     * Fills the values for an insert without id, one entry per column. A null string is stored
     * with putNull rather than skipped, so the key is always present. The four int fields are
     * always written, 0 included.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MsgContent model) {

         if (model.getMsgId() != null) {
              values.put(MsgContent_Table.MSG_ID.getCursorKey(), model.getMsgId());
         } else {
              values.putNull(MsgContent_Table.MSG_ID.getCursorKey());
        }
         if (model.getSend_id() != null) {
              values.put(MsgContent_Table.SEND_ID.getCursorKey(), model.getSend_id());
         } else {
              values.putNull(MsgContent_Table.SEND_ID.getCursorKey());
        }
         if (model.getMsg_type() != null) {
              values.put(MsgContent_Table.MSG_TYPE.getCursorKey(), model.getMsg_type());
         } else {
              values.putNull(MsgContent_Table.MSG_TYPE.getCursorKey());
        }
         if (model.getSendTime() != null) {
              values.put(MsgContent_Table.SEND_TIME.getCursorKey(), model.getSendTime());
         } else {
              values.putNull(MsgContent_Table.SEND_TIME.getCursorKey());
        }
         if (model.getContent() != null) {
              values.put(MsgContent_Table.CONTENT.getCursorKey(), model.getContent());
         } else {
              values.putNull(MsgContent_Table.CONTENT.getCursorKey());
        }
         values.put(MsgContent_Table.STATE.getCursorKey(), model.getState());
         values.put(MsgContent_Table.RECORD_SECONDS.getCursorKey(), model.getRecordSeconds());
         if (model.getFilePath() != null) {
              values.put(MsgContent_Table.FILE_PATH.getCursorKey(), model.getFilePath());
         } else {
              values.putNull(MsgContent_Table.FILE_PATH.getCursorKey());
        }
         values.put(MsgContent_Table.IN_OR_OUT.getCursorKey(), model.getInOrOut());
         if (model.getCreater() != null) {
              values.put(MsgContent_Table.CREATER.getCursorKey(), model.getCreater());
         } else {
              values.putNull(MsgContent_Table.CREATER.getCursorKey());
        }
         values.put(MsgContent_Table.READ_STATE.getCursorKey(), model.getReadstate());
    }

    /**
     * Puts id first, as NULL when the model has none, then reuses bindToInsertValues for the other
     * eleven columns, covering all twelve columns of the table.
     */
    @Override
    public final void bindToContentValues(ContentValues values, MsgContent model) {
         if (model.getId() != null) {
              values.put(MsgContent_Table.id.getCursorKey(), model.getId());
         } else {
              values.putNull(MsgContent_Table.id.getCursorKey());
        }
         bindToInsertValues(values, model);
    }

    /**
     * Binds the eleven non-id columns to placeholders start+1 through start+11 in the column order
     * of getInsertStatementQuery. With start 0, MSG_ID lands on 1 and READ_STATE on 11. Changing
     * this order without changing the query string would put values into the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MsgContent model, int start) {
         if (model.getMsgId() != null) {
              statement.bindString(start + 1, model.getMsgId());
         } else {
              statement.bindNull(start + 1);
        }
         if (model.getSend_id() != null) {
              statement.bindString(start + 2, model.getSend_id());
         } else {
              statement.bindNull(start + 2);
        }
         if (model.getMsg_type() != null) {
              statement.bindString(start + 3, model.getMsg_type());
         } else {
              statement.bindNull(start + 3);
        }
         if (model.getSendTime() != null) {
              statement.bindString(start + 4, model.getSendTime());
         } else {
              statement.bindNull(start + 4);
        }
         if (model.getContent() != null) {
              statement.bindString(start + 5, model.getContent());
         } else {
              statement.bindNull(start + 5);
        }
         statement.bindLong(start + 6, model.getState());
         statement.bindLong(start + 7, model.getRecordSeconds());
         if (model.getFilePath() != null) {
              statement.bindString(start + 8, model.getFilePath());
         } else {
              statement.bindNull(start + 8);
        }
         statement.bindLong(start + 9, model.getInOrOut());
         if (model.getCreater() != null) {
              statement.bindString(start + 10, model.getCreater());
         } else {
              statement.bindNull(start + 10);
        }
         statement.bindLong(start + 11, model.getReadstate());
    }

    /**
     * Binds id to placeholder 1 and then calls bindToInsertStatement with start 1. That shifts
     * MSG_ID to 2 and READ_STATE to 12, so the twelve values line up with
     * getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, MsgContent model) {
         if (model.getId() != null) {
              statement.bindLong(1, model.getId());
         } else {
              statement.bindNull(1);
        }
         bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {

        // Eleven columns and eleven placeholders, in the order bindToInsertStatement binds them
        // when start is 0.
        return "INSERT INTO `msg_content`(`MSG_ID`,`SEND_ID`,`MSG_TYPE`,`SEND_TIME`,`CONTENT`,`STATE`,`RECORD_SECONDS`,`FILE_PATH`,`IN_OR_OUT`,`CREATER`,`READ_STATE`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";


    }

    @Override
    public final String getCompiledStatementQuery() {

        // Twelve placeholders with id first, matching bindToStatement.
        return "INSERT INTO `msg_content`(`id`,`MSG_ID`,`SEND_ID`,`MSG_TYPE`,`SEND_TIME`,`CONTENT`,`STATE`,`RECORD_SECONDS`,`FILE_PATH`,`IN_OR_OUT`,`CREATER`,`READ_STATE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";


    }

    @Override
    public final String getCreationQuery() {

        // IF NOT EXISTS lets this run when the table already exists without failing. AUTOINCREMENT
        // on id is what lets inserts leave id out.
        return "CREATE TABLE IF NOT EXISTS `msg_content`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`MSG_ID` TEXT,`SEND_ID` TEXT,`MSG_TYPE` TEXT,`SEND_TIME` TEXT,`CONTENT` TEXT,`STATE` INTEGER,`RECORD_SECONDS` INTEGER,`FILE_PATH` TEXT,`IN_OR_OUT` INTEGER,`CREATER` TEXT,`READ_STATE` INTEGER);";


    }

    /**
     * Looks up each column by name rather than position, so a query that returns only some columns
     * still loads. A column absent from the cursor (index -1) or holding NULL sets the field to
     * null for strings and id, and to 0 for the int fields. So a NULL STATE reads back the same as
     * a stored 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, MsgContent model) {
         int indexid = cursor.getColumnIndex("id");
         if(indexid != -1 && !cursor.isNull(indexid)) {
                model.setId(cursor.getLong(indexid));
         } else {
            model.setId(null);
         }
         int indexMSG_ID = cursor.getColumnIndex("MSG_ID");
         if(indexMSG_ID != -1 && !cursor.isNull(indexMSG_ID)) {
                model.setMsgId(cursor.getString(indexMSG_ID));
         } else {
            model.setMsgId(null);
         }
         int indexSEND_ID = cursor.getColumnIndex("SEND_ID");
         if(indexSEND_ID != -1 && !cursor.isNull(indexSEND_ID)) {
                model.setSend_id(cursor.getString(indexSEND_ID));
         } else {
            model.setSend_id(null);
         }
         int indexMSG_TYPE = cursor.getColumnIndex("MSG_TYPE");
         if(indexMSG_TYPE != -1 && !cursor.isNull(indexMSG_TYPE)) {
                model.setMsg_type(cursor.getString(indexMSG_TYPE));
         } else {
            model.setMsg_type(null);
         }
         int indexSEND_TIME = cursor.getColumnIndex("SEND_TIME");
         if(indexSEND_TIME != -1 && !cursor.isNull(indexSEND_TIME)) {
                model.setSendTime(cursor.getString(indexSEND_TIME));
         } else {
            model.setSendTime(null);
         }
         int indexCONTENT = cursor.getColumnIndex("CONTENT");
         if(indexCONTENT != -1 && !cursor.isNull(indexCONTENT)) {
                model.setContent(cursor.getString(indexCONTENT));
         } else {
            model.setContent(null);
         }
         int indexSTATE = cursor.getColumnIndex("STATE");
         if(indexSTATE != -1 && !cursor.isNull(indexSTATE)) {
                model.setState(cursor.getInt(indexSTATE));
         } else {
            model.setState(0);
         }
         int indexRECORD_SECONDS = cursor.getColumnIndex("RECORD_SECONDS");
         if(indexRECORD_SECONDS != -1 && !cursor.isNull(indexRECORD_SECONDS)) {
                model.setRecordSeconds(cursor.getInt(indexRECORD_SECONDS));
         } else {
            model.setRecordSeconds(0);
         }
         int indexFILE_PATH = cursor.getColumnIndex("FILE_PATH");
         if(indexFILE_PATH != -1 && !cursor.isNull(indexFILE_PATH)) {
                model.setFilePath(cursor.getString(indexFILE_PATH));
         } else {
            model.setFilePath(null);
         }
         int indexIN_OR_OUT = cursor.getColumnIndex("IN_OR_OUT");
         if(indexIN_OR_OUT != -1 && !cursor.isNull(indexIN_OR_OUT)) {
                model.setInOrOut( cursor.getInt(indexIN_OR_OUT));
         } else {
            model.setInOrOut( 0);
         }
         int indexCREATER = cursor.getColumnIndex("CREATER");
         if(indexCREATER != -1 && !cursor.isNull(indexCREATER)) {
                model.setCreater(cursor.getString(indexCREATER));
         } else {
            model.setCreater(null);
         }
         int indexREAD_STATE = cursor.getColumnIndex("READ_STATE");
         if(indexREAD_STATE != -1 && !cursor.isNull(indexREAD_STATE)) {
                model.setReadstate( cursor.getInt(indexREAD_STATE));
         } else {
            model.setReadstate( 0);
         }
    }

    /**
     * The first part is false only for a non-null id of 0 or below, which returns false without
     * touching the database. Otherwise it counts the rows matching getPrimaryConditionClause
     * through the given wrapper. For example, id 0 gives false at once, while id 5 runs a count
     * for id = 5 and returns true when at least one row matches.
     */
    @Override
    public final boolean exists(MsgContent model, DatabaseWrapper wrapper) {
        return ((model.getId() != null && model.getId() > 0) || model.getId() == null)
        && new Select(Method.count()).from(MsgContent.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Matches on id alone, the table's only primary key column, taking the value from the model as
     * is, including null.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(MsgContent model) {
        ConditionGroup clause = ConditionGroup.clause();
         clause.and(MsgContent_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final MsgContent newInstance() {
        return new MsgContent();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return MsgContent_Table.getProperty(name);
    }
}
