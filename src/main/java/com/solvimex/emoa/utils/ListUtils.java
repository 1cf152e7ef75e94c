/*
 * A null-tolerant emptiness check, so callers need no separate null test.
 */
package com.solvimex.emoa.utils;

import java.util.List;

/**
 * List工具
 */
public class ListUtils {

    /**
     * null或没有元素时为true
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
