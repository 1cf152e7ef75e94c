/**
 * Stand-in for DBFlow 3's LongProperty (not served by any registry): a long column.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
