/*
 * Sends the request unchanged and inspects the response's Set-Cookie headers, skipping responses
 * whose URL contains the OpenFire service address or the SMS dynamic-password path. In every
 * branch the response is returned as received, with no header or stored value changed here.
 */
package com.solvimex.emoa.net.http.inteceptor;

import com.solvimex.emoa.base.config.AppConstants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Looks through the received Set-Cookie headers of a response.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private static final String PREF_COOKIES = "cookies_x";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response  originalResponse= chain.proceed(chain.request());

        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            if(!originalResponse.request().url().url().toString().contains(AppConstants.OPENFIRE_SERVICE_ADDRESS)){
                if(!originalResponse.request().url().url().toString().contains("login/sendSmsDynamicPassword")) {
                    for (String header : originalResponse.headers("Set-Cookie")) {
                        if (AppConstants.userInfo == null) {
                        }
                    }
                }
            }
        }

        return originalResponse;
    }
}
