/**
 * Stand-in for DBFlow 3's Condition (not served by any registry): one comparison of a column with
 * a value, which is always bound as a parameter. A Boolean is bound as 1 or 0, as the adapters
 * store it; eq(null) and notEq(null) become IS NULL and IS NOT NULL.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.Collection;
import java.util.List;

public class Condition implements SQLOperator {

    static final String EQUALS = "=";
    static final String NOT_EQUALS = "!=";
    static final String LESS_THAN_OR_EQUALS = "<=";
    static final String GREATER_THAN_OR_EQUALS = ">=";
    static final String LIKE = "LIKE";
    static final String NOT_IN = "NOT IN";

    private final NameAlias mColumn;
    private final String mOperation;
    private final Object mValue;

    private Condition(NameAlias column, String operation, Object value) {
        mColumn = column;
        mOperation = operation;
        mValue = value;
    }

    public static Condition eq(NameAlias column, Object value) {
        return new Condition(column, EQUALS, value);
    }

    public static Condition notEq(NameAlias column, Object value) {
        return new Condition(column, NOT_EQUALS, value);
    }

    public static Condition lessThanOrEq(NameAlias column, Object value) {
        return new Condition(column, LESS_THAN_OR_EQUALS, value);
    }

    public static Condition greaterThanOrEq(NameAlias column, Object value) {
        return new Condition(column, GREATER_THAN_OR_EQUALS, value);
    }

    /**
     * @param pattern an SQL LIKE pattern, e.g. "%abc%"
     */
    public static Condition like(NameAlias column, String pattern) {
        return new Condition(column, LIKE, pattern);
    }

    /**
     * An empty collection matches every row.
     */
    public static Condition notIn(NameAlias column, Collection<?> values) {
        return new Condition(column, NOT_IN, values);
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(mColumn.getQuery());
        if (mValue == null && (EQUALS.equals(mOperation) || NOT_EQUALS.equals(mOperation))) {
            sql.append(EQUALS.equals(mOperation) ? " IS NULL" : " IS NOT NULL");
        } else if (NOT_IN.equals(mOperation)) {
            sql.append(" NOT IN (");
            int i = 0;
            for (Object value : (Collection<?>) mValue) {
                sql.append(i++ == 0 ? "?" : ",?");
                args.add(toSqlValue(value));
            }
            sql.append(")");
        } else {
            sql.append(' ').append(mOperation).append(" ?");
            args.add(toSqlValue(mValue));
        }
    }

    static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        return value;
    }
}
