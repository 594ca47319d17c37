package id.co.quavinia.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;

import id.co.quavinia.util.AppLogger;
import id.co.shared.core.common.ResultCode;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older version's content requests on the news server (NewsApi's base): a poll, its vote,
 * a content item's comments and the reader's sign-in. Each answer reaches its callback on the main thread, with the
 * HTTP status, or ResultCode.KErrBadName when the host is unknown and -1 when it was not reached.
 */
public class ApiClient {

    /** Hears an answer: onResponse, which by default hands it to onComplete (the pages implement one of the two). */
    public interface ApiCallback {
        default void onResponse(int statusCode, String response, int requestCode) {
            onComplete(statusCode, response, requestCode);
        }

        default void onComplete(int statusCode, String response, int requestCode) {
            AppLogger.log("ApiClient", "answer " + statusCode + " not handled");
        }
    }

    private static ApiClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** A poll by its id (GET /kilat/polling). */
    public Call request(long pollId, ApiCallback callback) {
        return send(new Request.Builder().url(NewsApi.BASE_URL + "/kilat/polling?id=" + pollId).build(), callback);
    }

    /** A vote (POST /kilat/vote with pollId, pollItem, token). */
    public Call postVote(Map<String, String> params, ApiCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return send(new Request.Builder().url(NewsApi.BASE_URL + "/kilat/vote").post(form.build()).build(), callback);
    }

    /** Signs the reader in with a platform, "facebook" or "google" (POST /kilat/login): the account and its token. */
    public Call login(String platform, String deviceId, ApiCallback callback) {
        FormBody form = new FormBody.Builder().add("platform", platform).add("device_id", deviceId).build();
        return send(new Request.Builder().url(NewsApi.BASE_URL + "/kilat/login").post(form).build(), callback);
    }

    /** A content item's comments (GET /kilat/comments), limit of them from offset. */
    public Call getComments(long articleId, int limit, int offset, ApiCallback callback) {
        return send(new Request.Builder().url(NewsApi.BASE_URL + "/kilat/comments?article_id=" + articleId
                + "&limit=" + limit + "&offset=" + offset).build(), callback);
    }

    /** A content item's related items and latest comments (GET /kilat/content_info). */
    public Call getContentInfo(long id, ApiCallback callback) {
        return send(new Request.Builder().url(NewsApi.BASE_URL + "/kilat/content_info?id=" + id).build(), callback);
    }

    private Call send(Request request, final ApiCallback callback) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliver(callback, e instanceof UnknownHostException ? ResultCode.KErrBadName.getCode() : -1, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? null : response.body().string();
                } finally {
                    response.close();
                }
                deliver(callback, response.code(), body);
            }
        });
        return call;
    }

    private void deliver(final ApiCallback callback, final int code, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(code, body, 0);
            }
        });
    }
}
