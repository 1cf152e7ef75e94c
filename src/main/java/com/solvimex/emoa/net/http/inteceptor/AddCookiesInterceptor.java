package com.solvimex.emoa.net.http.inteceptor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.solvimex.emoa.base.config.AppConstants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This Interceptor adds the Cookies stored in the app DefaultPreferences to each request.
 */
public class AddCookiesInterceptor implements Interceptor {
    private static final String PREF_COOKIES = "PREF_COOKIES";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
        String cookies = preferences.getString(PREF_COOKIES, "");
        String smsKey=preferences.getString("SMS_KEY", "");
        // The dynamic-password cookie is appended after the stored string, separated by "; "
        // when a cookie is stored.
        if(!TextUtils.isEmpty(smsKey)){
            cookies =  (TextUtils.isEmpty(cookies) ? "" : cookies+"; ")+"DYNAMIC_PASSWORD_SESSION_KEK="+smsKey;

        }
        // addHeader keeps any Cookie header already on the request and adds another. An empty
        // value is still sent.
        builder.addHeader("Cookie", cookies);
        // Logs only that the header was added, never the cookie value.
        Log.v("OkHttp", "Adding Header: Cookie");
        return chain.proceed(builder.build());
    }
}
