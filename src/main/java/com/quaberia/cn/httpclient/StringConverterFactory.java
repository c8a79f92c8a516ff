/*
 * Lets Retrofit pass String bodies through unchanged in both directions. HttpClient registers it
 * before the Gson factory. Retrofit asks factories in order and takes the first non-null
 * converter, so a String never reaches Gson while every other type falls through to it.
 */
package com.quaberia.cn.httpclient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * String 类型的请求体和响应体原样转换，其他类型返回 null，交给后面的转换器。
 */
public class StringConverterFactory extends Converter.Factory {
    /**
     * Request bodies made here are labeled text/plain with UTF-8, and RequestBody.create encodes
     * the string in that charset.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the exact String class matches; a generic type such as List<String> is a different
        // Type and goes on to Gson.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // string() decodes with the response charset (UTF-8 when none is given) and
                // closes the body.
                return value.string();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) throws IOException {
                return RequestBody.create(MEDIA_TYPE, value);
            }
        };
    }
}
