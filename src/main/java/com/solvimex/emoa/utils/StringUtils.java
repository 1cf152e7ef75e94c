/*
 * Emptiness and phone-number checks on strings.
 */
package com.solvimex.emoa.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {
    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence str) {
        // Unlike StringUtil.isNull, a string of spaces is not empty here.
        return str == null || str.length() == 0;
    }

    public static boolean isPhone(String str) {
        // null never matches. For example, "13812345678" does and "12812345678" does not.
        return str != null && PHONE.matcher(str).matches();
    }
}
