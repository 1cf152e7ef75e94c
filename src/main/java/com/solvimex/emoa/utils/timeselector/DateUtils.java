/*
 * Formats today's date as year-month-day text in the device's default time zone.
 */
package com.solvimex.emoa.utils.timeselector;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 今天的日期，不含时分秒，如"2024-03-05"
     */
    public static String getTodayNoHH() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
