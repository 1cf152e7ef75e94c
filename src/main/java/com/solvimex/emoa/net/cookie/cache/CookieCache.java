/*
 * Iterable cookie collection that accepts cookies in bulk and can be emptied.
 */
package com.solvimex.emoa.net.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    void addAll(Collection<Cookie> cookies);

    void clear();
}
