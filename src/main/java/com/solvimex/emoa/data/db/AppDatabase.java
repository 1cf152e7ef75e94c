/*
 * Declares the DBFlow database, its schema version and enforced foreign keys; the migration
 * classes attach to it by version number.
 */
package com.solvimex.emoa.data.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name= AppDatabase.DB_NAME,version=AppDatabase.DB_VERSION,
       foreignKeyConstraintsEnforced = true)
public class AppDatabase {
    public static final String DB_NAME = "solvimex_db";

    public static final int DB_VERSION = 12;
}
