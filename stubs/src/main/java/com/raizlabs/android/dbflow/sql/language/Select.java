/**
 * Stand-in for DBFlow 3's Select (not served by any registry): the SELECT part of a query.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final IProperty[] mProperties;

    public Select(IProperty... properties) {
        mProperties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, false, mProperties);
    }
}
