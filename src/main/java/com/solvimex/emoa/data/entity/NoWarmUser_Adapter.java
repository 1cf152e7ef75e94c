/*
 * Maps NoWarmUser objects to and from rows of a three-column SQLite table through DBFlow's
 * ModelAdapter. The write methods come in two forms. bindToInsertValues and bindToInsertStatement
 * leave ID out, so the database assigns it and updateAutoIncrement then stores the new key on the
 * model. bindToContentValues and bindToStatement bind ID first and then delegate to those two
 * methods for the text columns. Reads go through loadFromCursor, and rows are identified by ID
 * alone, so column names, statement SQL and bind positions must change together.
 */
package com.solvimex.emoa.data.entity;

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

public final class NoWarmUser_Adapter extends ModelAdapter<NoWarmUser> {
    public NoWarmUser_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<NoWarmUser> getModelClass() {
        return NoWarmUser.class;
    }

    @Override
    public final String getTableName() {
        return "`NoWarmUser`";
    }

    @Override
    public final void updateAutoIncrement(NoWarmUser model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(NoWarmUser model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "ID";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return NoWarmUser_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, NoWarmUser model) {
        if (model.getMsgId() != null) {
            contentValues.put(NoWarmUser_Table.MSG_ID.getCursorKey(), model.getMsgId());
        } else {
            contentValues.putNull(NoWarmUser_Table.MSG_ID.getCursorKey());
        }
        if (model.getCreater() != null) {
            contentValues.put(NoWarmUser_Table.CREATER.getCursorKey(), model.getCreater());
        } else {
            contentValues.putNull(NoWarmUser_Table.CREATER.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, NoWarmUser model) {
        if (model.getId() != null) {
            contentValues.put(NoWarmUser_Table.ID.getCursorKey(), model.getId());
        } else {
            contentValues.putNull(NoWarmUser_Table.ID.getCursorKey());
        }
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, NoWarmUser model, int start) {
        if (model.getMsgId() != null) {
            databaseStatement.bindString(start + 1, model.getMsgId());
        } else {
            databaseStatement.bindNull(start + 1);
        }
        if (model.getCreater() != null) {
            databaseStatement.bindString(start + 2, model.getCreater());
        } else {
            databaseStatement.bindNull(start + 2);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, NoWarmUser model) {
        if (model.getId() != null) {
            databaseStatement.bindLong(1, model.getId());
        } else {
            databaseStatement.bindNull(1);
        }
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `NoWarmUser`(`MSG_ID`,`CREATER`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `NoWarmUser`(`ID`,`MSG_ID`,`CREATER`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `NoWarmUser`(`ID` INTEGER PRIMARY KEY AUTOINCREMENT,`MSG_ID` TEXT,`CREATER` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, NoWarmUser model) {
        int index_ID = cursor.getColumnIndex("ID");
        if(index_ID != -1 && !cursor.isNull(index_ID)) {
            model.setId(cursor.getLong(index_ID));
        } else {
            model.setId(null);
        }

        int index_MSG_ID = cursor.getColumnIndex("MSG_ID");
        if(index_MSG_ID != -1 && !cursor.isNull(index_MSG_ID)) {
            model.setMsgId(cursor.getString(index_MSG_ID));
        } else {
            model.setMsgId(null);
        }

        int index_CREATER = cursor.getColumnIndex("CREATER");
        if(index_CREATER != -1 && !cursor.isNull(index_CREATER)) {
            model.setCreater(cursor.getString(index_CREATER));
        } else {
            model.setCreater(null);
        }
    }

    @Override
    public final boolean exists(NoWarmUser model, DatabaseWrapper wrapper) {
        return ((model.getId() != null && model.getId() > 0) || model.getId() == null)
                && new Select(Method.count()).from(NoWarmUser.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(NoWarmUser model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(NoWarmUser_Table.ID.eq(model.getId()));
        return clause;
    }

    @Override
    public final NoWarmUser newInstance() {
        return new NoWarmUser();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return NoWarmUser_Table.getProperty(name);
    }
}
