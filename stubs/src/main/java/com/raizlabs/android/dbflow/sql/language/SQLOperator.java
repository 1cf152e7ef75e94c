/**
 * Stand-in for DBFlow 3's SQLOperator (not served by any registry): a piece of a WHERE clause,
 * either one condition or a group of them.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends this condition's SQL to sql, with a ? for each value, and adds the values to args
     * in the same order.
     */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
