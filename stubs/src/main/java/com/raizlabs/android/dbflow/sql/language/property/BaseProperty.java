/**
 * Stand-in for DBFlow 3's BaseProperty (not served by any registry): a column of a table. The
 * typed operators are in the subclasses.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public abstract class BaseProperty implements IProperty {

    private final NameAlias mNameAlias;

    /**
     * @param table the model class of the column's table; queries name their table themselves,
     *              so only the column name is kept
     */
    protected BaseProperty(Class<?> table, String columnName) {
        mNameAlias = new NameAlias(columnName);
    }

    public NameAlias getNameAlias() {
        return mNameAlias;
    }

    @Override
    public String getQuery() {
        return mNameAlias.getQuery();
    }

    /**
     * The quoted column name, used as a ContentValues key: SQLiteDatabase writes keys into the
     * statement as they are, and names such as ORDER or FROM are SQL keywords.
     */
    public String getCursorKey() {
        return mNameAlias.getQuery();
    }
}
