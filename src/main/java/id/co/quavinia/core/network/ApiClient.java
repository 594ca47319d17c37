package id.co.quavinia.core.network;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import id.co.quavinia.core.api.NewsApi;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain requests of the video pages, on the calling thread: a GET of a url (one that names no
 * host is on the news server's base) within a timeout (ms).
 */
public class ApiClient {

    private static ApiClient instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Response request(String url, int timeout) throws IOException {
        String full = url.startsWith("/") ? NewsApi.BASE_URL + url : url;
        OkHttpClient timed = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        return timed.newCall(new Request.Builder().url(full).build()).execute();
    }
}
