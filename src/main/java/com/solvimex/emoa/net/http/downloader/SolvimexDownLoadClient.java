/*
 * Builds a dedicated OkHttp and Retrofit stack for one download and runs it as an RxJava stream
 * that writes the body to a file. The constructor wires DownloadProgressInterceptor for headers
 * and progress, the shared cookie jar and the XML converter, then prepares one subscriber and one
 * write step shared by all three download methods. Each method starts a request on the IO
 * scheduler, writes the body in doOnNext before any thread switch, and delivers completion or
 * failure to the listener on the Android main thread, tagged with this client's tag and
 * DownloadInfo.
 */
package com.solvimex.emoa.net.http.downloader;

import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.HttpConverter.XmlConverterFactory;
import com.solvimex.emoa.utils.FileUtils;
import com.solvimex.emoa.utils.Logger;
import com.solvimex.emoa.widget.dialog.SolvimexToast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 创建一个进行下载操作的 Client
 *
 */

public class SolvimexDownLoadClient {
    private static final String BASE_URL = SolvimexConfig.APP_URL;
    /**
     * Connect timeout in seconds; the read timeout set below is 6000 seconds, that is 100 minutes
     * between reads.
     */
    private static final int DEFAULT_TIMEOUT = 25;

    public Retrofit retrofit;
    private Action1<ResponseBody> patch;
    private Subscriber subscriber;
    private DownloadInfo downLoadInfo;
    private int mTag;


    /**
     * Listener, tag and downLoadInfo are fixed for the client's life, so every call on this
     * instance reports under the same tag and writes to the same file path.
     */
    public SolvimexDownLoadClient(final DownloadProgressListener listener, final int tag, final DownloadInfo downLoadInfo) {
        this.mTag = tag;
        this.downLoadInfo = downLoadInfo;
        DownloadProgressInterceptor interceptor = new DownloadProgressInterceptor(listener, tag);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(6000L, TimeUnit.SECONDS)
                .cookieJar(SolvimexHttpClient.cookieJar)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(XmlConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                // Only a completed stream reaches finish(); a failed download reaches error().
                listener.finish(mTag, downLoadInfo);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Also receives the RuntimeException thrown by the write step, since RxJava routes
                // an exception raised in doOnNext to onError.
                listener.error(mTag, e);
            }

            @Override
            public void onNext(Object o) {
            }
        };

        patch = new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                // 0 means an empty body, which is only reported with a toast. -1 (the server gave
                // no length, e.g. chunked transfer) is written like any other body.
                if (responseBody.contentLength() != 0) {
                    try {
                        File file = new File(downLoadInfo.getFilePath());
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }

                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // The write runs on the IO thread that received the response, because
                        // doOnNext comes before both observeOn calls.
                        FileUtils.writeRandowFile(responseBody.byteStream(), downLoadInfo.getFilePath(), downLoadInfo.getAlreadyFileSize());

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Wrapping the IOException ends the stream with an error, so the listener
                        // gets error() instead of finish().
                        throw new RuntimeException(e);
                    }
                } else {
                    SolvimexToast.showToast("下载内容为空！");
                }
            }
        };

    }

    /**
     * 开始下载
     *
     * @param xml
     * @param range
     */
    public Subscription download(String xml, String range) {
        // The try covers only building and subscribing; later network or write failures go to the
        // subscriber, while a failure here is logged and null is returned.
        Subscription subscription = null;
        try {
            // The second observeOn decides where the subscriber runs, so finish() and error() are
            // called on the main thread; the computation hop only passes items along.
            subscription = retrofit.create(SolvimexService.class)
                    .downloadFile(xml, range)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .doOnNext(patch)
                    .observeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("下载保存", e.getMessage());
        }
        return subscription;
    }

    /**
     * 去网盘下载文件
     *
     * @param url       地址
     * @param dataField
     * @param id        id
     * @param nameField
     */
    public Subscription downloadFile(String url, String dataField, String id, String nameField) {
        // Same pipeline as download(), against the network-disk endpoint; returns null if setting
        // it up throws.
        Subscription subscription = null;
        try {
            subscription = retrofit.create(SolvimexService.class)
                    .downloadFileFromNet(url, dataField, id, nameField)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .doOnNext(patch)
                    .observeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("下载保存", e.getMessage());
        }
        return subscription;
    }

    /**
     * 去OpenFire下载文件
     *
     * @param url       地址
     */
    public Subscription downloadFileToOpenfire(String url) {
        // Same pipeline as download() for the OpenFire endpoint, with the same null return when
        // setup fails.
        Subscription subscription = null;
        try {
            subscription = retrofit.create(SolvimexService.class)
                    .downloadFileToOpenFire(url)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .doOnNext(patch)
                    .observeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("下载保存", e.getMessage());
        }
        return subscription;
    }
}
