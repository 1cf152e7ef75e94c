/**
 * Stand-in for DBFlow 3's BaseContentProvider (not served by any registry). The app exposes no
 * content provider; only the nested PropertyConverter, which each *_Table implements, is kept.
 */
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Unlike DBFlow's abstract ContentProvider subclass, this class is final and cannot be
 * instantiated.
 */
public final class BaseContentProvider {

    private BaseContentProvider() {
    }

    /**
     * Turns a column name into the table's property.
     */
    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
