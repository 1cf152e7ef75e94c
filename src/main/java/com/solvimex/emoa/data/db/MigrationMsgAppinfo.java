/*
 * During an upgrade that crosses schema version 3, DBFlow runs this migration on the app_info
 * table to add the integer APP_TYPE column. The column name comes from the generated AppInfo_Table
 * so it matches what the adapter reads and writes.
 */
package com.solvimex.emoa.data.db;

import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.AppInfo_Table;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 3, database = AppDatabase.class)
public class MigrationMsgAppinfo extends AlterTableMigration<AppInfo> {
    public MigrationMsgAppinfo(Class<AppInfo> table) {
        super(table);
    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER,AppInfo_Table.APP_TYPE.getNameAlias().name());
    }
}
