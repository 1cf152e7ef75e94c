/*
 * Adds the app's fixed request headers and the stored cookie to a download request, sends it, and
 * wraps the response so progress reaches a listener. The response's Content-Type is handed to the
 * listener first, then the body is replaced by a DownloadProgressResponseBody built with the same
 * listener and tag.
 */
package com.solvimex.emoa.net.http.downloader;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载用 Interceptor
 *
 */
public class DownloadProgressInterceptor implements Interceptor {

    private int mTag;
    private DownloadProgressListener listener;


    public DownloadProgressInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }


    /**
     * The tag is passed on to the wrapped body; with the one-argument constructor it stays 0.
     */
    public DownloadProgressInterceptor(DownloadProgressListener listener, int tag) {
        this.listener = listener;
        mTag = tag;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
        // Reads the cookie string stored under cookies_x, the key ReceivedCookiesInterceptor
        // names; with nothing stored an empty string is still sent as the Cookie header.
        String storedCookie = preferences.getString("cookies_x", "");
        request = request.newBuilder()
                .header("Encoding", "gzip")
                .header("Connection", "Keep-Alive")
                .header("Charset", "UTF-8")
                .header("appcode", AppConstants.appcode)
                .header("clientType", SolvimexConfig.CLIENT_TYPE)
                .header("internetType", "1")
                .header("clientVersion", AppUtils.getVersionName(SolvimexApplication.getAppContext()))
                .header("Cookie",storedCookie)
                .method(request.method(), request.body())
                .build();
        Response originalResponse = chain.proceed(request);
        // getHeaders runs once per response, before any body byte is read.
        listener.getHeaders(originalResponse.headers().get("Content-Type"));
        return originalResponse.newBuilder()
                .body(new DownloadProgressResponseBody(originalResponse.body(), listener, mTag))
                .build();
    }

}
