/*
 * Maps MsgPortrait objects to and from rows of `MsgPortrait` for DBFlow. Writes take two paths.
 * The insert variants leave id out so SQLite assigns it, and the new id comes back through
 * updateAutoIncrement. The content-values and compiled-statement variants include id and reuse the
 * insert binding for the other columns. Reads go through loadFromCursor, and exists and
 * getPrimaryConditionClause find a row by id alone. Column names and order come from
 * MsgPortrait_Table.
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
 * Maps MsgPortrait to `MsgPortrait`. The bind methods, the insert queries and the creation query
 * must list the columns in the same order, or values land in the wrong column.
 */
public final class MsgPortrait_Adapter extends ModelAdapter<MsgPortrait> {

    /**
     * holder is not used; only the database definition is passed to ModelAdapter.
     */
    public MsgPortrait_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MsgPortrait> getModelClass() {
        return MsgPortrait.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted like every name in the SQL strings below, so it can go into a query as
        // is.
        return "`MsgPortrait`";
    }

    @Override
    public final void updateAutoIncrement(MsgPortrait model, Number id) {
        // Called with the row id SQLite generated, so the model can later be found by
        // getPrimaryConditionClause.
        model.setId(id.longValue());
    }

    /**
     * Null for a model that was never inserted, or one loaded from a cursor without an id column.
     */
    @Override
    public final Number getAutoIncrementingId(MsgPortrait model) {
        return model.getId();
    }

    /**
     * A bare name, unlike getTableName, which is backtick-quoted.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Delegates, so the property order is defined in one place only.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return MsgPortrait_Table.getAllColumnProperties();
    }

    /**
     * Leaves id out so SQLite's AUTOINCREMENT assigns it. Null strings are stored explicitly as
     * SQL NULL rather than skipped.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MsgPortrait model) {
        if (model.getBaseSetupId() != null) {
            values.put(MsgPortrait_Table.BASE_SETUP_ID.getCursorKey(), model.getBaseSetupId());
        } else {
            values.putNull(MsgPortrait_Table.BASE_SETUP_ID.getCursorKey());
        }
        if (model.getPhotoName() != null) {
            values.put(MsgPortrait_Table.PHOTO_NAME.getCursorKey(), model.getPhotoName());
        } else {
            values.putNull(MsgPortrait_Table.PHOTO_NAME.getCursorKey());
        }
        if (model.getPhotoUpdateTime() != null) {
            values.put(MsgPortrait_Table.PHOTO_UPDATE_TIME.getCursorKey(), model.getPhotoUpdateTime());
        } else {
            values.putNull(MsgPortrait_Table.PHOTO_UPDATE_TIME.getCursorKey());
        }
    }

    /**
     * Writes the whole row: id is put first, or SQL NULL when the model has none, and the three
     * other columns come from bindToInsertValues.
     */
    @Override
    public final void bindToContentValues(ContentValues values, MsgPortrait model) {
        if (model.getId() != null) {
            values.put(MsgPortrait_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(MsgPortrait_Table.id.getCursorKey());
        }
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MsgPortrait model, int start) {
        // Positions follow getInsertStatementQuery: BASE_SETUP_ID binds to start + 1 and
        // PHOTO_UPDATE_TIME to start + 3.
        if (model.getBaseSetupId() != null) {
            statement.bindString(start + 1, model.getBaseSetupId());
        } else {
            // Binding NULL explicitly keeps a statement reused for several rows from keeping an
            // earlier row's value at this position.
            statement.bindNull(start + 1);
        }
        if (model.getPhotoName() != null) {
            statement.bindString(start + 2, model.getPhotoName());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getPhotoUpdateTime() != null) {
            statement.bindString(start + 3, model.getPhotoUpdateTime());
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, MsgPortrait model) {
        // bindLong unboxes getId, so the null check must stay in front of it.
        if (model.getId() != null) {
            statement.bindLong(1, model.getId());
        } else {
            statement.bindNull(1);
        }
        // id takes position 1, so start is 1 and the other columns move up by one, matching the
        // 4 placeholders of getCompiledStatementQuery.
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Three placeholders for the three non-id columns, filled by bindToInsertStatement with start
     * 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `MsgPortrait`(`BASE_SETUP_ID`,`PHOTO_NAME`,`PHOTO_UPDATE_TIME`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Four placeholders, filled by bindToStatement in this order.
        return "INSERT INTO `MsgPortrait`(`id`,`BASE_SETUP_ID`,`PHOTO_NAME`,`PHOTO_UPDATE_TIME`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row. IF NOT EXISTS makes
        // rerunning the query harmless on an existing table.
        return "CREATE TABLE IF NOT EXISTS `MsgPortrait`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`BASE_SETUP_ID` TEXT,`PHOTO_NAME` TEXT,`PHOTO_UPDATE_TIME` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, MsgPortrait model) {
        // getColumnIndex returns -1 when the cursor's projection lacks the column. Missing and
        // NULL columns both reset the field to null, 0 or false.
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setId(cursor.getLong(indexid));
        } else {
            model.setId(null);
        }
        int indexBASE_SETUP_ID = cursor.getColumnIndex("BASE_SETUP_ID");
        if (indexBASE_SETUP_ID != -1 && !cursor.isNull(indexBASE_SETUP_ID)) {
            model.setBaseSetupId(cursor.getString(indexBASE_SETUP_ID));
        } else {
            model.setBaseSetupId(null);
        }
        int indexPHOTO_NAME = cursor.getColumnIndex("PHOTO_NAME");
        // Example: a row with id 7 and PHOTO_NAME NULL gives a model with id 7 and photoName null,
        // even if the model held a name before.
        if (indexPHOTO_NAME != -1 && !cursor.isNull(indexPHOTO_NAME)) {
            model.setPhotoName(cursor.getString(indexPHOTO_NAME));
        } else {
            model.setPhotoName(null);
        }
        int indexPHOTO_UPDATE_TIME = cursor.getColumnIndex("PHOTO_UPDATE_TIME");
        if (indexPHOTO_UPDATE_TIME != -1 && !cursor.isNull(indexPHOTO_UPDATE_TIME)) {
            model.setPhotoUpdateTime(cursor.getString(indexPHOTO_UPDATE_TIME));
        } else {
            model.setPhotoUpdateTime(null);
        }
    }

    @Override
    public final boolean exists(MsgPortrait model, DatabaseWrapper wrapper) {
        // An id of 0 or less returns false without querying. Otherwise the result is a COUNT of
        // rows matching the primary key clause.
        return ((model.getId() != null && model.getId() > 0) || model.getId() == null)
                && new Select(Method.count()).from(MsgPortrait.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(MsgPortrait model) {
        // Built from the model's current id on each call, so it reflects any later
        // updateAutoIncrement.
        ConditionGroup clause = ConditionGroup.clause();
        // The primary key is id alone; no other column identifies the row.
        clause.and(MsgPortrait_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final MsgPortrait newInstance() {
        // A fresh model with all fields null, ready for loadFromCursor.
        return new MsgPortrait();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Same lookup as MsgPortrait_Table.getProperty, so an unknown name throws here too.
        return MsgPortrait_Table.getProperty(name);
    }
}
