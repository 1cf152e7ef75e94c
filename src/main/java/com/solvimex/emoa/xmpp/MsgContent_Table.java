/*
 * Declares one typed property per msg_content column, used to build query conditions, and maps
 * column names back to those properties. MsgContent_Adapter takes its column list, value keys and
 * primary key condition from these constants. PROPERTY_CONVERTER lets content-provider code turn a
 * column name into a property through getProperty.
 */
package com.solvimex.emoa.xmpp;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class MsgContent_Table {
    /**
     * Delegates to getProperty, so an unknown name throws here as well.
     */
    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return MsgContent_Table.getProperty(name);
        }
    };


    /**
     * id is typed Long to match the boxed field in MsgContent, while the four int columns use
     * IntProperty.
     */
    public static final Property<Long> id = new Property<Long>(MsgContent.class, "id");
    public static final Property<String> MSG_ID = new Property<String>(MsgContent.class, "MSG_ID");
    public static final Property<String> SEND_ID = new Property<String>(MsgContent.class, "SEND_ID");
    public static final Property<String> MSG_TYPE = new Property<String>(MsgContent.class, "MSG_TYPE");
    public static final Property<String> SEND_TIME = new Property<String>(MsgContent.class, "SEND_TIME");
    public static final Property<String> CONTENT = new Property<String>(MsgContent.class, "CONTENT");
    public static final IntProperty STATE = new IntProperty(MsgContent.class, "STATE");
    public static final IntProperty RECORD_SECONDS = new IntProperty(MsgContent.class, "RECORD_SECONDS");
    public static final Property<String> FILE_PATH = new Property<String>(MsgContent.class, "FILE_PATH");
    public static final IntProperty IN_OR_OUT = new IntProperty(MsgContent.class, "IN_OR_OUT");
    public static final Property<String> CREATER = new Property<String>(MsgContent.class, "CREATER");
    public static final IntProperty READ_STATE = new IntProperty(MsgContent.class, "READ_STATE");
    /**
     * Builds a new array on each call, in the same column order as the adapter's creation query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{
                id, MSG_ID, SEND_ID, MSG_TYPE, SEND_TIME, CONTENT, STATE, RECORD_SECONDS, FILE_PATH, IN_OR_OUT, CREATER, READ_STATE};
    }

    /**
     * Quotes the name first, so both MSG_ID and `MSG_ID` reach the same case. Matching is a
     * case-sensitive string comparison, so msg_id or a column from another table falls to the
     * default and throws IllegalArgumentException rather than returning null.
     */
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`MSG_ID`":
                return MSG_ID;
            case "`SEND_ID`":
                return SEND_ID;
            case "`MSG_TYPE`":
                return MSG_TYPE;
            case "`SEND_TIME`":
                return SEND_TIME;
            case "`CONTENT`":
                return CONTENT;
            case "`STATE`":
                return STATE;
            case "`RECORD_SECONDS`":
                return RECORD_SECONDS;
            case "`FILE_PATH`":
                return FILE_PATH;
            case "`IN_OR_OUT`":
                return IN_OR_OUT;
            case "`CREATER`":
                return CREATER;
            case "`READ_STATE`":
                return READ_STATE;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
