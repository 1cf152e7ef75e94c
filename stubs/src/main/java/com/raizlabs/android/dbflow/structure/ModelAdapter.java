/**
 * Stand-in for DBFlow 3's ModelAdapter (not served by any registry): maps one model class to its
 * table. The generated (here checked-in or hand-written) *_Adapter subclasses supply the SQL, the
 * binding of fields and the exists check; this class runs save, insert, update and delete with
 * them.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition mDatabaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        mDatabaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    /**
     * The table name in backticks, e.g. `app_info`.
     */
    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    /**
     * Every column except an auto-increment key.
     */
    public abstract void bindToInsertValues(ContentValues values, T model);

    /**
     * Every column, key included.
     */
    public abstract void bindToContentValues(ContentValues values, T model);

    /**
     * Binds the columns of getInsertStatementQuery to slots start+1, start+2, ….
     */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    /**
     * Binds every column of getCompiledStatementQuery, key included.
     */
    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /**
     * Writes the key SQLite assigned back into the model; tables without an auto-increment key
     * keep this no-op.
     */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    /**
     * Null when the table has no auto-increment key.
     */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    /**
     * Updates the row when it exists, inserts it otherwise.
     */
    public void save(T model) {
        DatabaseWrapper wrapper = writableDatabase();
        if (exists(model, wrapper)) {
            update(model, wrapper);
        } else {
            insert(model, wrapper);
        }
    }

    /**
     * @return the new row id, or -1 when the insert failed
     */
    public long insert(T model) {
        return insert(model, writableDatabase());
    }

    private long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
        try {
            return insert(model, statement);
        } finally {
            statement.close();
        }
    }

    /**
     * Inserts with a statement compiled from getInsertStatementQuery, so that one statement can
     * serve many models.
     */
    public long insert(T model, DatabaseStatement insertStatement) {
        bindToInsertStatement(insertStatement, model, 0);
        long id = insertStatement.executeInsert();
        if (id > -1 && getAutoIncrementingColumnName() != null) {
            updateAutoIncrement(model, id);
        }
        return id;
    }

    /**
     * @return whether a row matched the model's primary key
     */
    public boolean update(T model) {
        return update(model, writableDatabase());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<Object> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).getQuery(args);
        String[] whereArgs = new String[args.size()];
        for (int i = 0; i < whereArgs.length; i++) {
            whereArgs[i] = String.valueOf(args.get(i));
        }
        // The conflict action is always ABORT in this stub; DBFlow uses the update conflict action
        // declared for the table, with ABORT only as its default.
        return wrapper.updateWithOnConflict(getTableName(), values, where, whereArgs,
                SQLiteDatabase.CONFLICT_ABORT) > 0;
    }

    /**
     * @return whether a row matched the model's primary key
     */
    public boolean delete(T model) {
        return new Delete().from(getModelClass()).where(getPrimaryConditionClause(model))
                .executeUpdateDelete(writableDatabase()) > 0;
    }

    private DatabaseWrapper writableDatabase() {
        return mDatabaseDefinition.getWritableDatabase();
    }
}
