/**
 * Stand-in for DBFlow 3's Select (not served by any registry): the SELECT part of a query. Every
 * query it starts reads all columns: the one projection the app names, the adapters'
 * Method.count(), is only run through Where.count, which counts by itself.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    /**
     * Drops the properties, unlike DBFlow, which puts them in the SELECT list.
     */
    public Select(IProperty... properties) {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, false);
    }
}
