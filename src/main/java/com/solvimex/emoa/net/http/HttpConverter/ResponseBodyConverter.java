/*
 * Passes each Retrofit response body through unchanged, so callers receive the raw OkHttp body.
 */
package com.solvimex.emoa.net.http.HttpConverter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 *  @Description 自定义解析
 */

public class ResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {

    @Override
    public ResponseBody convert(ResponseBody value) throws IOException {
        return value;
    }
}
