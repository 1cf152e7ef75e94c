/**
 * Stand-in for DBFlow 3's Property (not served by any registry): a column holding values of type
 * T, with the comparisons the app builds WHERE clauses from.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

import java.util.Collection;

public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(T value) {
        return Condition.eq(getNameAlias(), value);
    }

    public Condition notEq(T value) {
        return Condition.notEq(getNameAlias(), value);
    }

    public Condition lessThanOrEq(T value) {
        return Condition.lessThanOrEq(getNameAlias(), value);
    }

    public Condition greaterThanOrEq(T value) {
        return Condition.greaterThanOrEq(getNameAlias(), value);
    }

    public Condition like(String pattern) {
        return Condition.like(getNameAlias(), pattern);
    }

    public Condition notIn(Collection<T> values) {
        return Condition.notIn(getNameAlias(), values);
    }
}
