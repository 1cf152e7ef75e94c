/*
 * Reports screen and window sizes in pixels, from the display metrics and the decor view.
 */
package com.solvimex.emoa.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 窗口可见区域的高度(px)，即屏幕高度去掉状态栏等系统栏。Before the window is laid out the frame
     * is empty, so the screen height is returned instead.
     */
    public static int getViewHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // For example, a visible frame from top 80 to bottom 2340 gives 2260. An empty Rect gives
        // 0 and takes the fallback.
        int height = frame.bottom - frame.top;
        return height > 0 ? height : getScreenHeight(activity);
    }
}
