/*
 * Retrofit endpoint for resumable downloads using RxJava 2. Wrapping the body in Response lets
 * callers check the status and headers, such as a partial-content reply to RANGE.
 */
package com.solvimex.emoa.net.download.filedownlibrary;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadService {
    /**
     * @param range 断点续传的范围
     * @param url   下载的链接
     */
    @GET
    @Streaming
    Observable<Response<ResponseBody>> download(@Header("RANGE") String range, @Url String url);
}
