/*
 * Checks JsonConverterFactory's handling of String bodies in both directions. A String request
 * becomes a body typed "application/json; charset=UTF-8" with the text unchanged, and a String
 * response returns the body text as is. For other response types the factory returns null, which
 * makes Retrofit move on to its next converter factory.
 */
package com.ss.android.framework.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Annotation;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactoryTest {
    private final JsonConverterFactory factory = new JsonConverterFactory();
    /**
     * The Retrofit instance only fills the required argument of the converter lookups; nothing is
     * sent to its base URL.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(factory).build();

    @Test
    @SuppressWarnings("unchecked")
    public void stringBodiesPassThroughBothWays() throws Exception {
        Converter<String, RequestBody> request = (Converter<String, RequestBody>)
                factory.requestBodyConverter(String.class, new Annotation[0], new Annotation[0], retrofit);
        RequestBody body = request.convert("{\"a\":1}");
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("{\"a\":1}", buffer.readUtf8());

        Converter<ResponseBody, ?> response = factory.responseBodyConverter(String.class, new Annotation[0], retrofit);
        // The response is typed text/plain to show that the String converter returns the text
        // regardless of the media type.
        assertEquals("plain text", response.convert(ResponseBody.create(MediaType.get("text/plain"), "plain text")));
    }

    @Test
    public void nonStringResponseTypesAreLeftToOtherFactories() {
        assertNull(factory.responseBodyConverter(Integer.class, new Annotation[0], retrofit));
        assertNull(factory.responseBodyConverter(List.class, new Annotation[0], retrofit));
    }
}
