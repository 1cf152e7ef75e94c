/**
 * Stand-in for DBFlow 3's AndroidDatabaseStatement (not served by any registry):
 * DatabaseStatement over android.database.sqlite.SQLiteStatement.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class AndroidDatabaseStatement implements DatabaseStatement {

    private final SQLiteStatement mStatement;

    public AndroidDatabaseStatement(SQLiteStatement statement) {
        mStatement = statement;
    }

    @Override
    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    @Override
    public void bindNull(int index) {
        mStatement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    @Override
    public long executeInsert() {
        return mStatement.executeInsert();
    }

    @Override
    public long executeUpdateDelete() {
        return mStatement.executeUpdateDelete();
    }

    @Override
    public void close() {
        mStatement.close();
    }
}
