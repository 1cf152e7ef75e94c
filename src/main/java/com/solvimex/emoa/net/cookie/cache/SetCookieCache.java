/*
 * Keeps cookies in memory, keyed so that a later cookie with the same name, domain, path, secure
 * flag and host-only flag replaces the earlier one. The replacement keeps the earlier cookie's
 * place in iteration order. addAll feeds the map, iterator reads it in first-insert order, and
 * clear empties it.
 */
package com.solvimex.emoa.net.cookie.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 内存中的 cookie 集合：同名、同域、同路径(及同 secure/hostOnly)的 cookie 只保留最新的一个。
 * The iterator supports remove().
 */
public class SetCookieCache implements CookieCache {

    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            mCookies.put(key(cookie), cookie);
        }
    }

    @Override
    public void clear() {
        mCookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return mCookies.values().iterator();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path() + "|" + cookie.secure() + "|" + cookie.hostOnly();
    }
}
