/*
 * Cookie jar that can also drop all stored cookies or only session ones.
 */
package com.solvimex.emoa.net.cookie;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    void clear();

    void clearSession();
}
