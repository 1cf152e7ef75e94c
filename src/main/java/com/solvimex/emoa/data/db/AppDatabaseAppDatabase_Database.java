/**
 * Stand-in for the AppDatabaseAppDatabase_Database that DBFlow's annotation processor generates
 * for AppDatabase ("solvimex_db", version 12, foreign keys on), written by hand: it registers every
 * table's adapter, and the @Migration classes by the version they upgrade to (2 MigrationMsgNotice,
 * 3 MigrationMsgAppinfo, 5 MigrationUser), which run when a file older than that version is opened.
 */
package com.solvimex.emoa.data.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.AppInfo_Adapter;
import com.solvimex.emoa.data.entity.DocCategory_Adapter;
import com.solvimex.emoa.data.entity.DownloadInfo_Adapter;
import com.solvimex.emoa.data.entity.LoginHistory_Adapter;
import com.solvimex.emoa.data.entity.NoWarmUser_Adapter;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.entity.User_Adapter;
import com.solvimex.emoa.xmpp.MsgContent_Adapter;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.MsgNotice_Adapter;
import com.solvimex.emoa.xmpp.MsgPortrait_Adapter;

import java.util.Collections;

public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {
    public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
        // Keys are target versions. A file at version 1 opened as 12 runs the migrations for 2, 3
        // and 5 in ascending order, while a file already at 3 runs only the one for 5.
        migrationMap.put(2, Collections.<BaseMigration>singletonList(new MigrationMsgNotice(MsgNotice.class)));
        migrationMap.put(3, Collections.<BaseMigration>singletonList(new MigrationMsgAppinfo(AppInfo.class)));
        migrationMap.put(5, Collections.<BaseMigration>singletonList(new MigrationUser(User.class)));

        // Order here does not matter. Each adapter is filed by its model class, and a model not
        // added here has no adapter in this database.
        addTable(holder, new AppInfo_Adapter(holder, this));
        addTable(holder, new DocCategory_Adapter(holder, this));
        addTable(holder, new DownloadInfo_Adapter(holder, this));
        addTable(holder, new LoginHistory_Adapter(holder, this));
        addTable(holder, new NoWarmUser_Adapter(holder, this));
        addTable(holder, new User_Adapter(holder, this));
        addTable(holder, new MsgContent_Adapter(holder, this));
        addTable(holder, new MsgNotice_Adapter(holder, this));
        addTable(holder, new MsgPortrait_Adapter(holder, this));
    }

    private void addTable(DatabaseHolder holder, ModelAdapter<?> adapter) {
        // The holder entry lets a model class be resolved to this database; the modelAdapters
        // entry resolves it to its adapter.
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        // true has foreign key constraints enforced on the connection this definition opens.
        return true;
    }

    @Override
    public final int getDatabaseVersion() {
        // This value is compared with the version stored in the file to decide which migrations
        // run.
        return AppDatabase.DB_VERSION;
    }

    @Override
    public final String getDatabaseName() {
        return AppDatabase.DB_NAME;
    }
}
