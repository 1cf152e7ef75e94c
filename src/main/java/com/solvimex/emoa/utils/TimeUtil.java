/*
 * Formats and converts time strings for chat. getCurrentTimeInString stamps new messages,
 * getChatTime turns a stored time into the list label with parse accepting several stored forms,
 * and getDataByAddDay shifts a day string. A fresh SimpleDateFormat is made on every call because
 * that class is not thread-safe.
 */
package com.solvimex.emoa.utils;

import com.solvimex.emoa.base.config.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。Chat times are stored as AppConstants.MS_FORMART ("yyyy-MM-dd HH:mm:ss SSS"), which
 * sorts correctly as text (the chat lists order by it).
 */
public class TimeUtil {
    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String SECOND_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * date("yyyy-MM-dd")加上days天(可为负)，同样格式返回；无法解析时原样返回
     */
    public static String getDataByAddDay(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            // Calendar carries over month and year ends, so "2024-02-28" plus 2 gives
            // "2024-03-01".
            calendar.add(Calendar.DATE, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            Logger.e(TimeUtil.class.getSimpleName(), e.getMessage());
            return date;
        }
    }

    /**
     * 当前时间，格式AppConstants.MS_FORMART
     */
    public static String getCurrentTimeInString() {
        return new SimpleDateFormat(AppConstants.MS_FORMART, Locale.CHINA).format(new Date());
    }

    /**
     * 聊天列表显示的时间：今天"HH:mm"，昨天"昨天 HH:mm"，今年"MM-dd HH:mm"，更早"yyyy-MM-dd HH:mm"。
     * Accepts MS_FORMART, "yyyy-MM-dd HH:mm:ss" or epoch milliseconds; anything else is shown
     * unchanged.
     */
    public static String getChatTime(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        // A different calendar year always takes the full form, so DAY_OF_YEAR is only compared
        // within one year. A later day this year gives a negative difference and the MM-dd form.
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return hm;
        } else if (dayDiff == 1) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        String[] formats = {AppConstants.MS_FORMART, SECOND_FORMAT};
        for (String pattern : formats) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects values such as month 13 instead of rolling them over. A
            // "yyyy-MM-dd HH:mm:ss" string fails the first pattern because it lacks the
            // millisecond part, then matches the second.
            format.setLenient(false);
            try {
                return format.parse(time);
            } catch (ParseException e) {
                // try the next format
            }
        }
        // Ten digits are read as epoch seconds, so "1700000000" becomes 1700000000000 ms. Eleven
        // to thirteen digits are taken as milliseconds.
        if (time.matches("\\d{10,13}")) {
            long value = Long.parseLong(time);
            return new Date(time.length() == 10 ? value * 1000 : value);
        }
        return null;
    }
}
