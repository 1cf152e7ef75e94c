/**
 * Stand-in for DBFlow 3's IProperty (not served by any registry): something that can be selected
 * or ordered by, a column or a function such as COUNT(*).
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /**
     * The SQL text, e.g. `ORDER` or COUNT(*).
     */
    String getQuery();
}
