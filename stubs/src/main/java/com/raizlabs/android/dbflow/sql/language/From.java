/**
 * Stand-in for DBFlow 3's From (not served by any registry): a SELECT or DELETE on one table,
 * before any WHERE.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class From<T> {

    private final Class<T> mTable;
    private final boolean mDelete;

    From(Class<T> table, boolean delete) {
        mTable = table;
        mDelete = delete;
    }

    Class<T> getTable() {
        return mTable;
    }

    boolean isDelete() {
        return mDelete;
    }

    /**
     * The conditions are joined by AND.
     */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
