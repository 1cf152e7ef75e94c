/**
 * Stand-in for DBFlow 3's ConditionGroup (not served by any registry): conditions joined by AND
 * or OR, each joined to the one before it by the word it was added with. Nested in another group
 * it is put in parentheses.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLOperator {

    private final List<SQLOperator> mConditions = new ArrayList<>();
    private final List<String> mSeparators = new ArrayList<>();

    private ConditionGroup() {
    }

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLOperator condition) {
        return add(" AND ", condition);
    }

    public ConditionGroup or(SQLOperator condition) {
        return add(" OR ", condition);
    }

    public ConditionGroup andAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    private int size() {
        return mConditions.size();
    }

    private ConditionGroup add(String separator, SQLOperator condition) {
        if (condition != null) {
            mConditions.add(condition);
            mSeparators.add(separator);
        }
        return this;
    }

    /**
     * Appends the conditions without surrounding parentheses, as the top of a WHERE clause.
     */
    void appendWithoutParentheses(StringBuilder sql, List<Object> args) {
        boolean first = true;
        for (int i = 0; i < mConditions.size(); i++) {
            SQLOperator condition = mConditions.get(i);
            if (condition instanceof ConditionGroup && ((ConditionGroup) condition).size() == 0) {
                continue;
            }
            if (!first) {
                sql.append(mSeparators.get(i));
            }
            condition.appendConditionToQuery(sql, args);
            first = false;
        }
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append('(');
        appendWithoutParentheses(sql, args);
        sql.append(')');
    }

    /**
     * The clause's SQL with ? placeholders; the values go into args.
     */
    public String getQuery(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        appendWithoutParentheses(sql, args);
        return sql.toString();
    }
}
