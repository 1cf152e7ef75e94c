/*
 * During an upgrade that crosses schema version 2, DBFlow runs this migration on the MsgNotice
 * table to add the integer RANK column. The name is taken from MsgNotice_Table so it matches the
 * generated mapping.
 */
package com.solvimex.emoa.data.db;

import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.MsgNotice_Table;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Migration(version = 2, database = AppDatabase.class)
public class MigrationMsgNotice extends AlterTableMigration<MsgNotice> {
    public MigrationMsgNotice(Class<MsgNotice> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER,MsgNotice_Table.RANK.getNameAlias().name());
    }
}
