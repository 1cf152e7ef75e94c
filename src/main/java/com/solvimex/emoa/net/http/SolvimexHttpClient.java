/*
 * Builds a Retrofit client over OkHttp with a persistent cookie jar, a disk cache, request and
 * cookie interceptors and, in debug builds, body logging, and creates service proxies from it.
 * Requests run as RxJava subscriptions that work on an io thread and deliver on the main thread to
 * either an HttpCallBack or a Subscriber. Observable requests pass through AutoLoginPerform, so a
 * failed login check triggers a re-login and a rerun. Requests given as Call<String> are executed
 * synchronously on an io thread.
 */
package com.solvimex.emoa.net.http;

import android.util.Log;

import com.solvimex.emoa.BuildConfig;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.net.cookie.ClearableCookieJar;
import com.solvimex.emoa.net.cookie.PersistentCookieJar;
import com.solvimex.emoa.net.cookie.cache.SetCookieCache;
import com.solvimex.emoa.net.cookie.persistence.SharedPrefsCookiePersistor;
import com.solvimex.emoa.net.http.inteceptor.AddCookiesInterceptor;
import com.solvimex.emoa.net.http.inteceptor.EshineHttpInterceptor;
import com.solvimex.emoa.net.http.inteceptor.ReceivedCookiesInterceptor;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 使用retrofit网络访问类
 */
public class SolvimexHttpClient {


    private static final String TAG = SolvimexHttpClient.class.getSimpleName();

    /**
     * 设置10M的网络缓存
     */
    private static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * 默认读写超时时间
     */
    private static final int DEFAULT_READ_TIMEOUT = 10 * 60;
    /**
     * Both timeouts are 600 seconds, that is ten minutes, since they are applied with
     * TimeUnit.SECONDS.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 60;

    /**
     * Cookiejar 的实现类
     */
    public static ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(AppConstants.getApplication()));

    private OkHttpClient.Builder mOkHttpClientBuilder;
    private Retrofit.Builder mRetrofitBuilder;
    private Retrofit mRetrofit;
    private static volatile SolvimexHttpClient sInstance = null;

    /**
     * 初始化 baseUrl
     *
     * @param baseUrl
     */
    public SolvimexHttpClient(String baseUrl) {
        // The OkHttp client is built first, then the two converter hooks run, so a subclass can
        // override them before build; the RxJava call adapter added there lets service methods
        // return Observable.
        mRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClientBuilder().build());
        setCustomConverter(mRetrofitBuilder);
        addCustomConverter(mRetrofitBuilder);
        mRetrofit = mRetrofitBuilder.build();
    }

    public void setCustomConverter(Retrofit.Builder builder) {
    }

    public void addCustomConverter(Retrofit.Builder builder) {
        builder.addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    /**
     * builderOkHttpClient
     *
     * @return
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {

        // Only the builder's creation is guarded; the cache and interceptors below are added to
        // the same builder on every call, so a second call adds each interceptor again.
        if (mOkHttpClientBuilder == null) {
            mOkHttpClientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置超时时间
                    .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)//设置读取时间
                    .cookieJar(cookieJar);
        }

        //设置Okhttp缓存
        File httpCacheFileDir = new File(AppPathUtils.getInstance().getHttpCacheDir());
        // Caps the disk cache at 10 × 1024 × 1024 = 10,485,760 bytes in the app's http cache
        // directory.
        Cache cache = new Cache(httpCacheFileDir, MAX_CACHE_SIZE);
        mOkHttpClientBuilder.cache(cache);

        //添加请求拦截器
        EshineHttpInterceptor interceptor = new EshineHttpInterceptor();
        mOkHttpClientBuilder.addInterceptor(interceptor);

        //添加Cookie的发送和接收拦截器
        // A network interceptor, so that its Cookie header is added after OkHttp has set the cookie
        // jar's one (which replaces any set earlier, the SMS key with it).
        mOkHttpClientBuilder.addNetworkInterceptor(new AddCookiesInterceptor());
        // Application interceptors run in the order added: the request interceptor, then cookie
        // receiving, then logging.
        mOkHttpClientBuilder.addInterceptor(new ReceivedCookiesInterceptor());

        //设置debug级别,才添加日志拦截
        if (BuildConfig.DEBUG) {
            // BODY level logs headers and bodies; being the last application interceptor, it sees
            // each request after the other two have changed it.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        return mOkHttpClientBuilder;
    }

    /**
     * 创建Api对对象,参数是:xxx.class
     *
     * @param apiService
     * @param <T>
     * @return
     */
    public <T> T createApiService(Class<T> apiService) {
        // Retrofit returns a proxy that implements the interface, with each method turned into a
        // request against the base URL.
        return mRetrofit.create(apiService);
    }

    /**
     * 执行普通方法的
     *
     * @param requestService
     * @param callBack
     * @return
     */
    public <T> Subscription execute(Observable<T> requestService, final HttpCallBack<T> callBack) {
        // RxJava calls onStart synchronously on the subscribing thread, before subscribeOn
        // switches threads, so UI work in callBack.onStart needs this to be called from the main
        // thread.
        return execute(requestService, new Subscriber<T>() {
            @Override
            public void onStart() {
                callBack.onStart();
            }

            @Override
            public void onCompleted() {
                callBack.onCompleted();
            }


            @Override
            public void onError(Throwable e) {
                String title ="\n" +
                                "\t\t\t\t***************\n" +
                                "\t\t\t\t* 请求数据失败 *\n" +
                                "\t\t\t\t***************\n";

                Logger.e("xml解析错误",Log.getStackTraceString(e));
                Logger.e(requestService.getClass().getSimpleName(),title + e.getMessage());
                callBack.onFailed(e);
            }

            @Override
            public void onNext(T data) {
                callBack.onSucceed(data);
            }


        });
    }

    /**
     * 普通请求执行方法
     */

    public Subscription execute(final Call<String> apiCall, final HttpCallBack<String> callBack) {
        // Retrofit runs a Call only once, so the same apiCall cannot be passed here twice.
        return Observable.create(new Observable.OnSubscribe<Response<String>>() {
            @Override
            public void call(Subscriber<? super Response<String>> subscriber) {
                try {
                    Response<String> response = apiCall.execute();
                    // Delivered whatever the HTTP status; Retrofit's body() is null for an
                    // unsuccessful response, so onSucceed can receive null.
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // Passed on, so callBack hears of the failure through onFailed.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<String>>() {
                    @Override
                    public void onStart() {
                        callBack.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFailed(e);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        String title = "\n" +
                                        "\t\t\t\t***************\n" +
                                        "\t\t\t\t* 请求数据失败 *\n" +
                                        "\t\t\t\t***************\n";
                        Logger.i("网络请求结果:" , title + stringResponse.body());
                        callBack.onSucceed(stringResponse.body());
                    }
                });
    }


    public <T> Subscription execute(Observable<T> requestService, Subscriber<T> callback) {
        return toSubscribe(requestService, callback);
    }

    /**
     * 执行
     */
    private <T> Subscription toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {

        // Each failure resumes once: AutoLoginPerform reruns the raw observable, which is not
        // wrapped again, so a second failure reaches onError. Unsubscribing also happens on io,
        // and results reach the subscriber on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext(new AutoLoginPerform<T>(observable))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * ApiResult 封装类,此类已过时
     *
     * @param <T>
     */
    @Deprecated
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(HttpResult<T> tHttpResult) {
            return null;
        }
    }

}
