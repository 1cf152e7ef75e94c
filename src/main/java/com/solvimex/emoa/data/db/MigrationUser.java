/*
 * During an upgrade that crosses schema version 5, DBFlow runs this migration on the User table to
 * add four text columns. Their names are taken from User_Table so they match the generated
 * mapping.
 */
package com.solvimex.emoa.data.db;

import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.entity.User_Table;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 5, database = AppDatabase.class)
public class MigrationUser extends AlterTableMigration<User> {
    public MigrationUser(Class<User> table) {
        super(table);
    }

    /**
     * Each addColumn queues an ALTER TABLE ADD COLUMN that runs during the migration; rows already
     * in the table get NULL in every new column.
     */
    @Override
    public void onPreMigrate() {
        //新增4个字段
        addColumn(SQLiteType.TEXT,User_Table.PERSON_SETUP_ID.getNameAlias().name());
        addColumn(SQLiteType.TEXT,User_Table.PHOTO_UPDATE_TIME.getNameAlias().name());
        addColumn(SQLiteType.TEXT,User_Table.PERSON_ID.getNameAlias().name());
        addColumn(SQLiteType.TEXT,User_Table.SHORT_TEL.getNameAlias().name());
    }
}
