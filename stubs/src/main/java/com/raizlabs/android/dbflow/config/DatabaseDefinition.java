/**
 * Stand-in for DBFlow 3's DatabaseDefinition (not served by any registry): one SQLite database,
 * its model adapters and its migrations by version. A subclass written in the shape of DBFlow's
 * generated *_Database class fills the protected maps in its constructor and names the database.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {

    /**
     * Migrations keyed by the version they upgrade to; on upgrade from version n every list with
     * a key above n (up to the current version) runs, lowest key first.
     */
    protected final Map<Integer, List<BaseMigration>> migrationMap = new HashMap<>();

    /**
     * Kept in registration order, which is also the order the tables are created in.
     */
    protected final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();

    private FlowSQLiteOpenHelper mHelper;
    private AndroidDatabase mWrapper;

    /**
     * The @Database class this definition stands for.
     */
    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract boolean isForeignKeysSupported();

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    public List<ModelAdapter> getModelAdapters() {
        return new ArrayList<>(modelAdapters.values());
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public Map<Integer, List<BaseMigration>> getMigrations() {
        return migrationMap;
    }

    /**
     * Opens the database on first use: creates the tables of a new file, or runs the migrations
     * of an older one.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new FlowSQLiteOpenHelper(FlowManager.getContext(), this);
        }
        SQLiteDatabase database = mHelper.getWritableDatabase();
        if (mWrapper == null || mWrapper.getDatabase() != database) {
            mWrapper = new AndroidDatabase(database);
        }
        return mWrapper;
    }

    /**
     * Runs the transaction inside one SQLite transaction; an exception rolls it back and is
     * rethrown to the caller.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Closes the open file, if any; the next getWritableDatabase opens it again.
     */
    synchronized void close() {
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = null;
        mWrapper = null;
    }
}
