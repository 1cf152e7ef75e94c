/*
 * Starts an asynchronous streamed GET for a file, sending the saved session cookie, and hands the
 * raw response to the caller's Callback. A fresh Retrofit instance is built on every call, so
 * downloads share no client state.
 */
package com.solvimex.emoa.ui.web;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;

import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 在线文件预览的下载：带登录 cookie 以流的方式取回文件，结果交给调用方的 Callback。
 */
public class LoadFileModel {

    /**
     * The response body is left unread for the callback, which reads it: so the callback runs on
     * the download's thread, not the main thread. `url` is absolute (the base URL only completes
     * a relative one).
     */
    public static void loadPdfFile(String url, Callback<ResponseBody> callback) {
        // Retrofit.Builder requires a base URL even though the @Url parameter supplies the full
        // address per request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SolvimexConfig.APP_URL)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        command.run();
                    }
                })
                .build();
        retrofit.create(LoadFileService.class).loadPdfFile(AppConstants.COOKIE, url).enqueue(callback);
    }

    interface LoadFileService {
        @GET
        @Streaming
        Call<ResponseBody> loadPdfFile(@Header("Cookie") String cookie, @Url String url);
    }
}
