/*
 * The cache is the only source for requests. The persistor is a backing store: it seeds the cache
 * in the constructor and receives every persistent cookie the server sends, so the two stay in
 * step. Every public method is synchronized on the jar, so OkHttp's calls from different threads
 * see one consistent cache.
 */
package com.solvimex.emoa.net.cookie;

import com.solvimex.emoa.net.cookie.cache.CookieCache;
import com.solvimex.emoa.net.cookie.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 管理：内存缓存加本地持久化。会话 cookie 只留在缓存里，带过期时间的 cookie 同时写入
 * persistor，进程重启后从 persistor 读回。
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private CookieCache mCache;
    private CookiePersistor mPersistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        mCache = cache;
        mPersistor = persistor;
        // Loading here means cookies saved in an earlier run are sent from the first request on.
        mCache.addAll(persistor.loadAll());
    }

    /**
     * Puts one cookie into the memory cache only (BaseActivity rebuilds the login cookie at every
     * start).
     */
    public synchronized void addCache(Cookie cookie) {
        mCache.addAll(Collections.singletonList(cookie));
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        // Only cookies with an expiry go to storage; a session cookie from the same response sits
        // in the cache and is gone after a restart.
        mPersistor.saveAll(persistent);
    }

    /**
     * Expired cookies are dropped from the cache and the persistor on the way.
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = mCache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // OkHttp gives a session cookie a far-future expiresAt, so it never counts as expired
            // here.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                // Removed through the iterator, which avoids a ConcurrentModificationException
                // while the cache is being walked.
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        mPersistor.removeAll(expired);
        return valid;
    }

    /**
     * Forgets the session cookies and keeps the persisted ones.
     */
    @Override
    public synchronized void clearSession() {
        mCache.clear();
        // Reloading from the persistor after the clear leaves exactly the cookies that survive a
        // restart.
        mCache.addAll(mPersistor.loadAll());
    }

    @Override
    public synchronized void clear() {
        mCache.clear();
        mPersistor.clear();
    }
}
