/*
 * Stamps each request with the app's fixed client headers, sends it, logs the full response body
 * and returns a copy of the response whose body holds the same text. The original body can be read
 * only once, so it is buffered as a string and rebuilt before being handed on.
 */
package com.solvimex.emoa.net.http.inteceptor;

import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.utils.AppUtils;
import com.solvimex.emoa.utils.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 定制OkHttp
 *
 */
public class EshineHttpInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int MAX_LIFE = 0;
    private static final int MAX_VALIDATE_LIFE = 365;


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any value of the same name already set on the request, so these
        // headers win over ones added earlier.
        request = request.newBuilder()
                .header("User-Agent", "For-Android")
                .header("Encoding", "gzip")
                .header("Connection", "Keep-Alive")
                .header("Charset", "UTF-8")
                .header("appcode", AppConstants.appcode)
                .header("clientType", SolvimexConfig.CLIENT_TYPE)
                .header("internetType", "1")
                .header("clientVersion", AppUtils.getVersionName(SolvimexApplication.getAppContext()))
                .method(request.method(), request.body())
                .build();
        //发送请求获取结果
        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // string() reads the whole body into memory, so a large response is held fully before the
        // caller sees it.
        String result = response.body().string();
        Logger.e("网络请求-----------结果", result);
        Integer responseCode = -1;
        return response.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), result.getBytes()))
                .build();
    }

}
