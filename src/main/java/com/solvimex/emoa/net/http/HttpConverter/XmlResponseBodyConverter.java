/*
 * Reads the whole response body as a string and hands it to XmlParseUtils.parseXmlToMap, whose
 * HttpResult becomes the converted value.
 */
package com.solvimex.emoa.net.http.HttpConverter;

import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.utils.XmlParseUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * xml转换
 *
 */

public class XmlResponseBodyConverter implements Converter<ResponseBody,HttpResult> {

        @Override
        public HttpResult convert(ResponseBody value) throws IOException {
            return XmlParseUtils.parseXmlToMap(value.string());
        }
    }
