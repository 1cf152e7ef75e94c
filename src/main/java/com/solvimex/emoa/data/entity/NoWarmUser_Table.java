/*
 * Holds the column properties of the NoWarmUser table used to build queries, and resolves a column
 * name back to its property.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class NoWarmUser_Table {

    /**
     * Looks up the {@link IProperty} of a {@link NoWarmUser} column by its name.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

        @Override
        public IProperty fromName(String name) {
            return NoWarmUser_Table.getProperty(name);
        }
    };

    public static final Property<Long> ID = new Property<Long>(NoWarmUser.class, "ID");

    public static final Property<String> MSG_ID = new Property<String>(NoWarmUser.class, "MSG_ID");

    public static final Property<String> CREATER = new Property<String>(NoWarmUser.class, "CREATER");

    /**
     * Gets all columns as an array
     */
    public static final IProperty[] getAllColumnProperties() {
        // The order ID, MSG_ID, CREATER matches the column order of the table's creation query.
        return new IProperty[]{ID, MSG_ID, CREATER};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "MSG_ID" matches the same case as
        // "`MSG_ID`"; matching is case-sensitive, so "msg_id" reaches the default branch and
        // throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`ID`":
                return ID;
            case "`MSG_ID`":
                return MSG_ID;
            case "`CREATER`":
                return CREATER;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
