/*
 * Lets Retrofit send raw String bodies and picks a response parser by the declared return type.
 * Retrofit asks each registered factory in turn, and a null from either method here passes the
 * type on to the next factory.
 */
package com.solvimex.emoa.net.http.HttpConverter;

import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.Routes;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 服务端(servlet)的 XML 转换工厂：`@Body String` 原样作为 XML 发送(接口 @Headers 里的
 * Content-type 会覆盖这里的类型)；响应按返回类型交给 XmlResponseBodyConverter(HttpResult)、
 * RoutesResponseBodyConverter(Routes)、ResponseBodyConverter(ResponseBody) 或读成 String。
 */
public class XmlConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/xml; charset=UTF-8");

    public static XmlConverterFactory create() {
        return new XmlConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // getRawType strips type arguments, so HttpResult of any element type matches the first
        // check.
        Class<?> rawType = getRawType(type);
        if (rawType == HttpResult.class) {
            return new XmlResponseBodyConverter();
        }
        if (rawType == Routes.class) {
            return new RoutesResponseBodyConverter();
        }
        if (rawType == ResponseBody.class) {
            return new ResponseBodyConverter();
        }
        if (rawType == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it.
                    return value.string();
                }
            };
        }
        // Any other return type is left to later factories; if none accepts it, Retrofit fails
        // when it builds the service method.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only a body declared exactly as String is handled here; other body types go to later
        // factories.
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) throws IOException {
                // The UTF-8 charset in MEDIA_TYPE makes the string be encoded as UTF-8.
                return RequestBody.create(MEDIA_TYPE, value);
            }
        };
    }
}
