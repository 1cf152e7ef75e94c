/**
 * Stand-in for LFilePicker's Constant (com.leon.lfilepickerlibrary, not served by any registry):
 * the keys LFilePicker and LFilePickerActivity pass between them.
 */
package com.leon.lfilepickerlibrary.utils;

public class Constant {
    /** Result extra: ArrayList&lt;String&gt; of the picked files' absolute paths. */
    public static final String RESULT_INFO = "paths";

    static final String PREFIX = "com.leon.lfilepickerlibrary.";
    public static final String EXTRA_TITLE = PREFIX + "TITLE";
    public static final String EXTRA_ICON_STYLE = PREFIX + "ICON_STYLE";
    public static final String EXTRA_MUTILY_MODE = PREFIX + "MUTILY_MODE";

    /** Values of withIconStyle: the colour set of the folder and file marks. */
    public static final int ICON_STYLE_YELLOW = 0;
    public static final int ICON_STYLE_BLUE = 1;
    public static final int ICON_STYLE_GREEN = 2;
}
