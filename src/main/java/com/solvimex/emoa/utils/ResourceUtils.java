/*
 * Looks up string resources through the application instance, so callers need no Context.
 */
package com.solvimex.emoa.utils;

import com.solvimex.emoa.base.common.application.SolvimexApplication;

/**
 * 资源读取，使用Application上下文
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return SolvimexApplication.getInstance().getResources().getString(resId);
    }
}
