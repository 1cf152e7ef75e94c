/*
 * Fails fast on a null argument; checkNotNull hands a non-null value straight back, so it can wrap
 * an assignment.
 */
package com.solvimex.emoa.utils;

/**
 * 参数检查
 */
public class Preconditions {

    /**
     * Returns reference unchanged, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
