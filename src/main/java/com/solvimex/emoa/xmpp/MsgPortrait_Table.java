/*
 * Declares one DBFlow property per column of `MsgPortrait` and turns a column name into its
 * property. MsgPortrait_Adapter takes its cursor keys, its column list and its name lookup from
 * here, so these names must match the adapter's SQL strings exactly.
 */
package com.solvimex.emoa.xmpp;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of `MsgPortrait`.
 */
public final class MsgPortrait_Table {
    /**
     * Lets a content provider turn a column name into its property; names it does not know throw
     * from getProperty.
     */
    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        // Delegates unchanged, so the converter accepts bare or quoted names just as getProperty
        // does.
        @Override
        public IProperty fromName(String name) {
            return MsgPortrait_Table.getProperty(name);
        }
    };


    /**
     * The string is the column name used in SQL and, through getCursorKey, as the ContentValues
     * key. id matches the AUTOINCREMENT key column.
     */
    public static final Property<Long> id = new Property<Long>(MsgPortrait.class, "id");
    public static final Property<String> BASE_SETUP_ID = new Property<String>(MsgPortrait.class, "BASE_SETUP_ID");
    public static final Property<String> PHOTO_NAME = new Property<String>(MsgPortrait.class, "PHOTO_NAME");
    public static final Property<String> PHOTO_UPDATE_TIME = new Property<String>(MsgPortrait.class, "PHOTO_UPDATE_TIME");

    /**
     * Returns a new array on each call, in the same column order as the compiled insert statement.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{
                id, BASE_SETUP_ID, PHOTO_NAME, PHOTO_UPDATE_TIME};
    }

    /**
     * Returns the same static object on each call, so a property can be compared by identity.
     */
    public static BaseProperty getProperty(String columnName) {
        // Backtick-quotes an unquoted name, so a bare name and a quoted one reach the same case.
        // Matching is case-sensitive.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // Example: "PHOTO_NAME" becomes "`PHOTO_NAME`" and returns PHOTO_NAME, while "photo_name"
        // reaches default and throws.
        switch (columnName) {
            case "`id`":
                return id;
            case "`BASE_SETUP_ID`":
                return BASE_SETUP_ID;
            case "`PHOTO_NAME`":
                return PHOTO_NAME;
            case "`PHOTO_UPDATE_TIME`":
                return PHOTO_UPDATE_TIME;
            default:
                // An unknown column throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
