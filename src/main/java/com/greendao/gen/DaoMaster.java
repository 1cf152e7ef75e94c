/**
 * Stand-in for the DaoMaster that greenDAO 3.2.2's generator writes (schema version 1), written by
 * hand: registers every DAO of the schema (here only DownloadInfoDao) and opens sessions on them.
 */
package com.greendao.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the DOWNLOAD_INFO schema. The constructor registers DownloadInfoDao, so its
 * DaoConfig lands in daoConfigMap, and every session built later copies its settings from that
 * map.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the superclass and to DevOpenHelper. An installed database whose stored
     * version differs from this number goes through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL gets IF NOT EXISTS, so calling this on a database that
        // already has the table does nothing instead of failing.
        DownloadInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownloadInfoDao.class);
    }

    public DaoSession newSession() {
        // The Session scope reuses entities already loaded in that session when they are loaded
        // again by the same url key.
        return newSession(IdentityScopeType.Session);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Each call builds a new DaoSession with its own DAO instances over the same database.
        // Configs are cloned there, so sessions keep separate identity scopes.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // No IF NOT EXISTS is needed here: on a fresh database, or right after dropAllTables
            // in onUpgrade, the table cannot exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored download row is lost on any version change. IF EXISTS keeps the drop
            // from failing when the table is already missing.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
