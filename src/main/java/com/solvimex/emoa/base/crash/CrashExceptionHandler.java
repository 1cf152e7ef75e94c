/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the handler it
 * replaced. On a crash it writes time, app version, device, thread and stack trace to a new file,
 * then passes the same exception on. Nothing is recorded for crashes that happen before init.
 */
package com.solvimex.emoa.base.crash;

import android.content.Context;
import android.os.Build;

import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.AppUtils;
import com.solvimex.emoa.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获：把未捕获的异常和设备信息写入应用目录下crash/crash-时间.log，再交给之前的处理器
 * (系统默认处理器结束进程)。
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashExceptionHandler.class.getSimpleName();
    private static final String CRASH_FOLDER = "crash";

    private Context mContext;
    /**
     * Null when no handler was installed before init; then nothing runs after the log is written.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * 设为进程默认的未捕获异常处理器，记下原来的处理器
     */
    public void init(Context context) {
        // Holding the application context keeps the handler, which lives for the whole process,
        // from pinning an Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Any failure here is caught below, so the previous handler is still reached.
            saveCrashLog(thread, ex);
        } catch (Throwable t) {
            // Writing the log must never hide the original crash.
            Logger.e(TAG, "保存崩溃日志失败", t);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) throws IOException {
        // Milliseconds in the timestamp keep the names of crashes within the same second distinct.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.CHINA).format(new Date());
        File dir = new File(AppPathUtils.getInstance().getRootCacheDir(), CRASH_FOLDER);
        if (!dir.exists()) {
            // If the folder cannot be made, FileWriter throws IOException, and uncaughtException
            // logs that failure instead.
            dir.mkdirs();
        }
        File file = new File(dir, "crash-" + time + ".log");
        PrintWriter writer = new PrintWriter(new FileWriter(file));
        try {
            writer.println("time: " + time);
            writer.println("version: " + AppUtils.getVersionName(mContext));
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")");
            writer.println("thread: " + thread.getName());
            writer.println();
            ex.printStackTrace(writer);
        } finally {
            // Closing in finally releases the file even when printing throws.
            writer.close();
        }
        // Passing the exception makes logcat show the stack trace next to the file path.
        Logger.e(TAG, "崩溃日志已保存: " + file.getAbsolutePath(), ex);
    }
}
