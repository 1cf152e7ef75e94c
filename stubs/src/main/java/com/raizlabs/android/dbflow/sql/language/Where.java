/**
 * Stand-in for DBFlow 3's Where (not served by any registry): the WHERE, ORDER BY, LIMIT and
 * OFFSET of a SELECT or DELETE, and the methods that run it on the table's database. Every value
 * is bound as a parameter. Conditions, orderings and limits may be added in any order and before
 * or after running it; each run builds the SQL from what has been added so far.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final From<T> mFrom;
    private final ConditionGroup mConditions = ConditionGroup.clause();
    private final List<String> mOrderBy = new ArrayList<>();
    private int mLimit = -1;
    private int mOffset = -1;

    Where(From<T> from, SQLOperator... conditions) {
        mFrom = from;
        mConditions.andAll(conditions);
    }

    public Where<T> and(SQLOperator condition) {
        mConditions.and(condition);
        return this;
    }

    /**
     * Each argument is joined by AND; a ConditionGroup keeps its own AND/OR inside parentheses.
     */
    public Where<T> andAll(SQLOperator... conditions) {
        mConditions.andAll(conditions);
        return this;
    }

    /**
     * Orderings apply in the order they are added.
     */
    public Where<T> orderBy(IProperty property, boolean ascending) {
        mOrderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        mLimit = count;
        return this;
    }

    public Where<T> offset(int offset) {
        mOffset = offset;
        return this;
    }

    public List<T> queryList() {
        return query(mLimit);
    }

    /**
     * The first row, or null when nothing matches.
     */
    public T querySingle() {
        List<T> list = query(1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The number of matching rows; ORDER BY, LIMIT and OFFSET do not apply.
     */
    public long count(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + adapter().getTableName() + whereClause(args);
        Cursor cursor = database.rawQuery(sql, toStrings(args));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs a DELETE; a SELECT is run and its rows dropped.
     */
    public void execute() {
        if (mFrom.isDelete()) {
            executeUpdateDelete(database());
        } else {
            query(mLimit);
        }
    }

    /**
     * Runs the DELETE and returns the number of rows removed.
     */
    public long executeUpdateDelete(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String sql = "DELETE FROM " + adapter().getTableName() + whereClause(args);
        DatabaseStatement statement = database.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                Object value = args.get(i);
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof Long || value instanceof Integer
                        || value instanceof Short || value instanceof Byte) {
                    statement.bindLong(i + 1, ((Number) value).longValue());
                } else {
                    statement.bindString(i + 1, String.valueOf(value));
                }
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private List<T> query(int limit) {
        ModelAdapter<T> adapter = adapter();
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(adapter.getTableName())
                .append(whereClause(args));
        for (int i = 0; i < mOrderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(mOrderBy.get(i));
        }
        if (limit >= 0 || mOffset >= 0) {
            // SQLite needs a LIMIT before an OFFSET; -1 means no limit.
            sql.append(" LIMIT ").append(limit >= 0 ? limit : -1);
            if (mOffset >= 0) {
                sql.append(" OFFSET ").append(mOffset);
            }
        }
        List<T> list = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql.toString(), toStrings(args));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Values go into args and the SQL gets ? placeholders, whereas DBFlow writes each value into
     * the SQL text as an escaped literal.
     */
    private String whereClause(List<Object> args) {
        String conditions = mConditions.getQuery(args);
        return conditions.isEmpty() ? "" : " WHERE " + conditions;
    }

    /**
     * Query arguments go to SQLite as text; each is compared with a typed column, whose affinity
     * turns it back into a number where the column holds numbers.
     */
    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(mFrom.getTable());
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(mFrom.getTable());
    }
}
