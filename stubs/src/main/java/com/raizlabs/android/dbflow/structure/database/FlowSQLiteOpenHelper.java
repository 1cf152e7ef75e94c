/**
 * Stand-in for DBFlow 3's FlowSQLiteOpenHelper (not served by any registry): opens the file of a
 * DatabaseDefinition. A new file gets every table; an older one gets the migrations registered
 * for the versions after its own, lowest first, and then any table it lacks.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FlowSQLiteOpenHelper extends SQLiteOpenHelper {

    private final DatabaseDefinition mDefinition;

    public FlowSQLiteOpenHelper(Context context, DatabaseDefinition definition) {
        super(context, definition.getDatabaseFileName(), null, definition.getDatabaseVersion());
        mDefinition = definition;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (mDefinition.isForeignKeysSupported()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(new AndroidDatabase(db));
    }

    /**
     * Runs inside the transaction SQLiteOpenHelper opens for it, so a failing migration leaves the
     * file at its old version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AndroidDatabase database = new AndroidDatabase(db);
        // Only migrations registered on the definition run in this stub, whereas DBFlow also runs
        // SQL migration files it finds in the app's assets for those versions.
        Map<Integer, List<BaseMigration>> migrations = new TreeMap<>(mDefinition.getMigrations());
        for (Map.Entry<Integer, List<BaseMigration>> entry : migrations.entrySet()) {
            int version = entry.getKey();
            if (version > oldVersion && version <= newVersion) {
                for (BaseMigration migration : entry.getValue()) {
                    migration.onPreMigrate();
                    migration.migrate(database);
                    migration.onPostMigrate();
                }
            }
        }
        createTables(database);
    }

    private void createTables(DatabaseWrapper database) {
        for (ModelAdapter adapter : mDefinition.getModelAdapters()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }
}
