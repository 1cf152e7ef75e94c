/**
 * Stand-in for DBFlow 3's DatabaseStatement (not served by any registry): a compiled statement
 * whose ? slots (numbered from 1) are bound before it runs.
 */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    /**
     * @return the new row id, or -1 on failure
     */
    long executeInsert();

    /**
     * @return the number of rows changed
     */
    long executeUpdateDelete();

    void close();
}
