/*
 * Holds one typed DBFlow property per column of the `MsgNotice` table, for building queries on it,
 * and maps a column name back to its property. getAllColumnProperties lists all fifteen columns in
 * table order. getProperty and PROPERTY_CONVERTER resolve a name by quoting it and switching on
 * the quoted form. When a column is added or renamed, the constants, the array and the switch
 * cases must change together, or lookups and column lists drift apart.
 */
package com.solvimex.emoa.xmpp;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of `MsgNotice`. FROM, COUNT and TYPE are SQL words, so every name is used
 * backtick-quoted; creater is the one lower-case column.
 */
public final class MsgNotice_Table {
    /**
     * Lets a content provider turn a column name into its property; names it does not know throw
     * from getProperty.
     */
    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        // Delegates unchanged, so the converter accepts the same bare or quoted names as
        // getProperty.
        @Override
        public IProperty fromName(String name) {
            return MsgNotice_Table.getProperty(name);
        }
    };


    /**
     * Each property pairs the model class with the exact column name. That string is what queries
     * emit and what getProperty matches, so its case must match the table's. id is the only Long
     * column here.
     */
    public static final Property<Long> id = new Property<Long>(MsgNotice.class, "id");
    public static final Property<String> MSG_ID = new Property<String>(MsgNotice.class, "MSG_ID");
    public static final Property<String> CONTENT = new Property<String>(MsgNotice.class, "CONTENT");
    public static final Property<String> FROM = new Property<String>(MsgNotice.class, "FROM");
    /**
     * IN_OUT, TYPE, COUNT, STATUS, IS_CROWD and RANK are IntProperty, which gives them numeric
     * comparisons. The other columns use the generic Property with their boxed Java type.
     */
    public static final IntProperty IN_OUT = new IntProperty(MsgNotice.class, "IN_OUT");
    public static final Property<String> SAVE_TIME = new Property<String>(MsgNotice.class, "SAVE_TIME");
    public static final IntProperty TYPE = new IntProperty(MsgNotice.class, "TYPE");
    public static final IntProperty COUNT = new IntProperty(MsgNotice.class, "COUNT");
    public static final IntProperty STATUS = new IntProperty(MsgNotice.class, "STATUS");
    public static final IntProperty IS_CROWD = new IntProperty(MsgNotice.class, "IS_CROWD");
    public static final Property<Boolean> IS_TOP = new Property<Boolean>(MsgNotice.class, "IS_TOP");
    public static final IntProperty RANK = new IntProperty(MsgNotice.class, "RANK");
    public static final Property<String> creater = new Property<String>(MsgNotice.class, "creater");
    public static final Property<String> NICK_NAME = new Property<String>(MsgNotice.class, "NICK_NAME");
    public static final Property<String> NOTICE_TIME = new Property<String>(MsgNotice.class, "NOTICE_TIME");

    /**
     * Returns a new array on each call, in the same column order as the compiled insert statement.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{
                id, MSG_ID, CONTENT, FROM, IN_OUT, SAVE_TIME, TYPE, COUNT, STATUS, IS_CROWD, IS_TOP, RANK, creater, NICK_NAME, NOTICE_TIME};
    }

    /**
     * Returns the same static object as the field, so the result can go straight into query
     * conditions.
     */
    public static BaseProperty getProperty(String columnName) {
        // Backtick-quotes an unquoted name, so a bare name and a quoted one reach the same case.
        // Matching is case-sensitive.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // Example: getProperty("FROM") and getProperty("`FROM`") both become "`FROM`" and return
        // FROM, while "from" falls to default and throws.
        switch (columnName) {
            case "`id`":
                return id;
            case "`MSG_ID`":
                return MSG_ID;
            case "`CONTENT`":
                return CONTENT;
            case "`FROM`":
                return FROM;
            case "`IN_OUT`":
                return IN_OUT;
            case "`SAVE_TIME`":
                return SAVE_TIME;
            case "`TYPE`":
                return TYPE;
            case "`COUNT`":
                return COUNT;
            case "`STATUS`":
                return STATUS;
            case "`IS_CROWD`":
                return IS_CROWD;
            case "`IS_TOP`":
                return IS_TOP;
            case "`RANK`":
                return RANK;
            case "`creater`":
                return creater;
            case "`NICK_NAME`":
                return NICK_NAME;
            case "`NOTICE_TIME`":
                return NOTICE_TIME;
            default:
                // An unknown column throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
