package com.solvimex.emoa.data.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.AppInfo_Adapter;
import com.solvimex.emoa.data.entity.DocCategory;
import com.solvimex.emoa.data.entity.DocCategory_Adapter;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.entity.DownloadInfo_Adapter;
import com.solvimex.emoa.data.entity.LoginHistory;
import com.solvimex.emoa.data.entity.LoginHistory_Adapter;
import com.solvimex.emoa.data.entity.NoWarmUser;
import com.solvimex.emoa.data.entity.NoWarmUser_Adapter;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.entity.User_Adapter;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgContent_Adapter;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.MsgNotice_Adapter;
import com.solvimex.emoa.xmpp.MsgPortrait;
import com.solvimex.emoa.xmpp.MsgPortrait_Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of AppDatabase ("solvimex_db", version 12, foreign keys on), written by hand in
 * the shape DBFlow's processor generates: it registers every table's adapter, and the @Migration
 * classes by the version they upgrade to (2 MigrationMsgNotice, 3 MigrationMsgAppinfo,
 * 5 MigrationUser), which run when a file older than that version is opened.
 */
public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {
    public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
        holder.putDatabaseForTable(AppInfo.class, this);
        holder.putDatabaseForTable(DocCategory.class, this);
        holder.putDatabaseForTable(DownloadInfo.class, this);
        holder.putDatabaseForTable(LoginHistory.class, this);
        holder.putDatabaseForTable(NoWarmUser.class, this);
        holder.putDatabaseForTable(User.class, this);
        holder.putDatabaseForTable(MsgContent.class, this);
        holder.putDatabaseForTable(MsgNotice.class, this);
        holder.putDatabaseForTable(MsgPortrait.class, this);

        List<BaseMigration> migrations2 = new ArrayList<>();
        migrationMap.put(2, migrations2);
        migrations2.add(new MigrationMsgNotice(MsgNotice.class));
        List<BaseMigration> migrations3 = new ArrayList<>();
        migrationMap.put(3, migrations3);
        migrations3.add(new MigrationMsgAppinfo(AppInfo.class));
        List<BaseMigration> migrations5 = new ArrayList<>();
        migrationMap.put(5, migrations5);
        migrations5.add(new MigrationUser(User.class));

        modelAdapters.put(AppInfo.class, new AppInfo_Adapter(holder, this));
        modelAdapters.put(DocCategory.class, new DocCategory_Adapter(holder, this));
        modelAdapters.put(DownloadInfo.class, new DownloadInfo_Adapter(holder, this));
        modelAdapters.put(LoginHistory.class, new LoginHistory_Adapter(holder, this));
        modelAdapters.put(NoWarmUser.class, new NoWarmUser_Adapter(holder, this));
        modelAdapters.put(User.class, new User_Adapter(holder, this));
        modelAdapters.put(MsgContent.class, new MsgContent_Adapter(holder, this));
        modelAdapters.put(MsgNotice.class, new MsgNotice_Adapter(holder, this));
        modelAdapters.put(MsgPortrait.class, new MsgPortrait_Adapter(holder, this));
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        return true;
    }

    @Override
    public final int getDatabaseVersion() {
        return AppDatabase.DB_VERSION;
    }

    @Override
    public final String getDatabaseName() {
        return AppDatabase.DB_NAME;
    }
}
