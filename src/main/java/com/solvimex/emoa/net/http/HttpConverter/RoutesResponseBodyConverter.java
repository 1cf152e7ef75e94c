/*
 * Converts a response body into a Routes object by reading it fully as a string and parsing it
 * with a new Gson instance.
 */
package com.solvimex.emoa.net.http.HttpConverter;

import com.solvimex.emoa.data.entity.Routes;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class RoutesResponseBodyConverter implements Converter<ResponseBody, Routes> {

    @Override
    public Routes convert(ResponseBody value) throws IOException {
        Gson gson=new Gson();
        return gson.fromJson(value.string(),Routes.class);
    }
}
