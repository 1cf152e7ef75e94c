/*
 * Blank-string checks and random ID generation.
 */
package com.solvimex.emoa.utils;

import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isNull(String str) {
        // trim drops whitespace at both ends, so " \t " counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Same test as isNull: true for null, empty or blank. CreateXml writes an element only when
     * !isNnull(value) and then calls value.toLowerCase(), so true must mean "no value".
     */
    public static boolean isNnull(String str) {
        return isNull(str);
    }

    /**
     * 32位无横线的UUID
     */
    public static String generUUID() {
        // The 36-character UUID text loses its four dashes, which leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
