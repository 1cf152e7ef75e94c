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
    private final IProperty[] mProperties;

    From(Class<T> table, boolean delete, IProperty[] properties) {
        mTable = table;
        mDelete = delete;
        mProperties = properties;
    }

    Class<T> getTable() {
        return mTable;
    }

    boolean isDelete() {
        return mDelete;
    }

    /**
     * The selected columns, "*" when none were given.
     */
    String getProjection() {
        if (mProperties == null || mProperties.length == 0) {
            return "*";
        }
        StringBuilder projection = new StringBuilder();
        for (IProperty property : mProperties) {
            if (projection.length() > 0) {
                projection.append(',');
            }
            projection.append(property.getQuery());
        }
        return projection.toString();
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
