/**
 * Stand-in for DBFlow 3's QueryBuilder (not served by any registry): only the static helper for
 * quoting SQL names with backticks.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    private QueryBuilder() {
    }

    /**
     * "ORDER" becomes "`ORDER`"; a name already in backticks is returned as it is.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || isQuoted(name)) {
            return name;
        }
        return "`" + name + "`";
    }

    private static boolean isQuoted(String name) {
        return name.length() >= 2 && name.startsWith("`") && name.endsWith("`");
    }
}
