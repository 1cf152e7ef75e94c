/*
 * Keeps an application-wide list of live activities in step with their lifecycle, can finish them
 * all at once, and adds a fragment to a container. The list is the application object's
 * mActivityStack field, so every call works on one shared list. pushActivity and popActivity must
 * be paired so that finishAllActivity reaches every open screen.
 */
package com.solvimex.emoa.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvimex.emoa.base.common.application.SolvimexApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理与Fragment添加。栈保存在SolvimexApplication.mActivityStack中。
 */
public class ActivityUtils {

    /**
     * 入栈，BaseActivity.onCreate调用
     */
    public static void pushActivity(Activity activity) {
        List<Activity> stack = SolvimexApplication.getInstance().mActivityStack;
        // The contains check keeps an activity from being listed twice if push runs again for the
        // same instance.
        if (!stack.contains(activity)) {
            stack.add(activity);
        }
    }

    /**
     * 出栈，BaseActivity.onDestroy调用
     */
    public static void popActivity(Activity activity) {
        SolvimexApplication.getInstance().mActivityStack.remove(activity);
    }

    /**
     * 结束栈中所有Activity。遍历副本，因为finish()后onDestroy会回调popActivity修改原栈。
     */
    public static void finishAllActivity() {
        List<Activity> stack = SolvimexApplication.getInstance().mActivityStack;
        for (Activity activity : new ArrayList<>(stack)) {
            // Activities that are already finishing are skipped, so finish() is not called on them
            // a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing here empties the list right away, because the popActivity calls from each
        // onDestroy come later.
        stack.clear();
    }

    /**
     * 把fragment添加到activity的frameId容器中
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This uses add, not replace, so a fragment already in frameId stays and the new one is
        // placed over it. commit is asynchronous and must run before the activity's state is
        // saved.
        transaction.add(frameId, fragment);
        transaction.commit();
    }
}
