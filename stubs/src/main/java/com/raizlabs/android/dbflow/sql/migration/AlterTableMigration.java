/**
 * Stand-in for DBFlow 3's AlterTableMigration (not served by any registry): adds columns to the
 * table of a model class. Subclasses name the columns with addColumn in onPreMigrate. A column
 * the table already has is skipped, and so is a table the old file lacks, since the open helper
 * then creates it whole.
 */
package com.raizlabs.android.dbflow.sql.migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AlterTableMigration<T> extends BaseMigration {

    private final Class<T> mTable;
    private final List<String> mColumnNames = new ArrayList<>();
    private final List<SQLiteType> mColumnTypes = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        mTable = table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        mColumnNames.add(columnName);
        mColumnTypes.add(type);
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(mTable).getTableName();
        Set<String> existing = new HashSet<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            return;
        }
        for (int i = 0; i < mColumnNames.size(); i++) {
            String name = mColumnNames.get(i);
            if (!existing.contains(name.toLowerCase(Locale.ROOT))) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
                        + QueryBuilder.quoteIfNeeded(name) + " " + mColumnTypes.get(i).name());
            }
        }
    }

    /**
     * Forgets the columns, so that onPreMigrate can name them again on a later upgrade.
     */
    @Override
    public void onPostMigrate() {
        mColumnNames.clear();
        mColumnTypes.clear();
    }
}
