/*
 * Storage contract for cookies: load everything, save or remove a batch, or wipe all stored
 * cookies at once.
 */
package com.solvimex.emoa.net.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
