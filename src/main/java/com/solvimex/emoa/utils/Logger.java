/*
 * A thin wrapper over android.util.Log whose calls do nothing unless BuildConfig.DEBUG is true, so
 * release builds write no log lines.
 */
package com.solvimex.emoa.utils;

import android.util.Log;

import com.solvimex.emoa.BuildConfig;

/**
 * 日志工具：只在调试包输出。
 * A null message (e.g. from e.getMessage()) is logged as "null", since android.util.Log rejects
 * null.
 */
public class Logger {
    /**
     * The flag is fixed when the class loads. Disabled calls still receive message strings the
     * caller has already built.
     */
    private static final boolean LOG_ENABLE = BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOG_ENABLE) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
