/**
 * Stand-in for DBFlow 3's NameAlias (not served by any registry): the name of a column.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {

    private final String mName;

    public NameAlias(String name) {
        mName = name;
    }

    /**
     * The bare name, without backticks, e.g. RANK.
     */
    public String name() {
        return mName;
    }

    /**
     * The name as it goes into SQL, in backticks, e.g. `RANK`.
     */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(mName);
    }
}
