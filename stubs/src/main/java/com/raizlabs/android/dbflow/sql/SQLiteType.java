/**
 * Stand-in for DBFlow 3's SQLiteType (not served by any registry): the SQLite column types a
 * migration may add.
 */
package com.raizlabs.android.dbflow.sql;

/**
 * DBFlow also has REAL and BLOB.
 */
public enum SQLiteType {
    INTEGER,
    TEXT
}
