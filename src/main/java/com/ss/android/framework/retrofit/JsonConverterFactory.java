/*
 * A Retrofit converter factory that moves plain strings in and out: String responses are read
 * whole as text, and every request body is sent as a UTF-8 JSON string.
 */
package com.ss.android.framework.retrofit;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static MediaType getJsonMediaType() {
        return JSON_MEDIA_TYPE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only a declared String return type matches; any other type falls back to the base
        // Factory, which yields null so Retrofit moves on to the next registered factory.
        if (type == new TypeToken<String>(){}.getType()) {
            return new StringResponseBodyConverter();
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // No type check is made here, so this factory supplies the converter for every request
        // body parameter.
        return new StringRequestBodyConverter();
    }

    public class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        private StringResponseBodyConverter() {}

        @Override
        public String convert(ResponseBody value) throws IOException {
            // Reads the entire body into memory through ResponseBody.string().
            return value.string();
        }
    }

    public class StringRequestBodyConverter implements Converter<String, RequestBody> {
        private StringRequestBodyConverter() {}

        @Override
        public RequestBody convert(String value) {
            // Tags the body with JSON_MEDIA_TYPE whatever the string holds.
            return RequestBody.create(getJsonMediaType(), value);
        }
    }
}
