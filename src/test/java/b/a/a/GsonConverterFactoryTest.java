/*
 * Round-trips a small object through the Retrofit converters built by GsonConverterFactory.a().
 * The request converter writes JSON into a buffer, and the response converter reads the same bytes
 * back into a new Item.
 */
package b.a.a;

import static org.junit.Assert.assertEquals;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactoryTest {
    /**
     * No constructor and package-private fields, so Gson fills and reads them by reflection.
     */
    static class Item {
        String name;
        int count;
    }

    @Test
    public void bodyWrittenByRequestConverterReadsBackThroughResponseConverter() throws Exception {
        // The base URL is needed only for the builder to succeed; no request is sent.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.a()).build();
        Item item = new Item();
        // A non-ASCII character checks that the body is encoded in UTF-8, as the content type
        // says, and decoded back unchanged.
        item.name = "caf\u00e9";
        item.count = 3;

        Converter<Item, RequestBody> request =
                retrofit.requestBodyConverter(Item.class, new Annotation[0], new Annotation[0]);
        RequestBody body = request.convert(item);
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);

        Converter<ResponseBody, Item> response = retrofit.responseBodyConverter(Item.class, new Annotation[0]);
        Item back = response.convert(ResponseBody.create(MediaType.get("application/json"), buffer.readByteString()));
        assertEquals("caf\u00e9", back.name);
        assertEquals(3, back.count);
    }
}
