/*
 * Has a single static entry point. showToast checks whether it is running on the main looper: if
 * so it shows the toast at once, and otherwise it posts the toast to a Handler on the main looper,
 * so the toast is always made on the main thread.
 */
package com.solvimex.emoa.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solvimex.emoa.base.common.application.SolvimexApplication;

/**
 * The app's short toast, shown with the application context so that callers without a Context
 * (http callbacks, download client) can use it. Callable from any thread: off the main thread it
 * is posted there.
 */
public class SolvimexToast {

    /**
     * Used only through static calls, so no instances are made.
     */
    private SolvimexToast() {
    }

    public static void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(message);
        } else {
            // A new Handler bound to the main looper queues the toast behind other main-thread
            // work.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
        }
    }

    private static void show(String message) {
        Context context = SolvimexApplication.getAppContext();
        // Before the application's onCreate there is no context and nothing to show it on.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
