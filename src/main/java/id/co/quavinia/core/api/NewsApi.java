package id.co.quavinia.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import d.CancellableRequest;

/**
 * The older version's news server: its API base (the quavinia.api.base setting) and plain JSON
 * requests on it.
 */
public class NewsApi {

    /**
     * The answer to a request: its HTTP status (-1 when the server was not reached) and body. A
     * caller implements one of the two names; each hands on to the other.
     */
    public interface NewsCallback {
        default void onResponse(int code, String response) {
            onResult(code, response);
        }

        default void onResult(int code, String response) {
            onResponse(code, response);
        }
    }

    private static NewsApi instance;

    public static final String BASE_URL = System.getProperty("quavinia.api.base", "https://api.kilat.quavinia.co.id");

    /** GET of a path on the API base; the body of a 200 answer, else an IOException. */
    public static String get(String path) throws IOException {
        return request(path, null);
    }

    /** POST of a form body to a path on the API base; the body of a 200 answer, else an IOException. */
    public static String post(String path, String form) throws IOException {
        return request(path, form);
    }

    public static synchronized NewsApi getInstance(Context context) {
        if (instance == null) {
            instance = new NewsApi();
        }
        return instance;
    }

    /**
     * Posts a comment or a reply (POST /kilat/comment with the given fields). The callback hears the
     * answer on the main thread unless the returned request was cancelled first; with sync the
     * request runs on the calling thread.
     */
    public CancellableRequest postComment(Map<String, String> parameters, boolean sync, final NewsCallback callback) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : parameters.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final String body = form.toString();
        final Handler handler = new Handler(Looper.getMainLooper());
        final CancellableRequest request = new CancellableRequest() {
            @Override
            protected void execute() {
                int code;
                String response;
                try {
                    HttpURLConnection connection = open("/kilat/comment", body);
                    try {
                        code = connection.getResponseCode();
                        response = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    code = -1;
                    response = null;
                }
                final int answerCode = code;
                final String answer = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCancelled()) {
                            callback.onResponse(answerCode, answer);
                        }
                    }
                });
            }
        };
        if (sync) {
            request.run();
        } else {
            new Thread(request).start();
        }
        return request;
    }

    /**
     * Tells the server that a push's page was read (POST /kilat/read_count with the given fields); the
     * callback, when there is one, hears the answer on the main thread.
     */
    public void postReadCount(Map<String, String> parameters, final NewsCallback callback) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : parameters.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final String body = form.toString();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String answer;
                try {
                    answer = post("/kilat/read_count", body);
                    code = 200;
                } catch (IOException e) {
                    code = -1;
                    answer = null;
                }
                final int answerCode = code;
                final String response = answer;
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(answerCode, response);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A page of a topic's articles (GET /kilat/topic_news): {"detail", "items": {"list", "pos"}},
     * from the cursor pos (none for the first page). The callback hears status and body on the
     * main thread (body null when the server was not reached).
     */
    public void fetchTopicNews(int parentId, int categoryId, int count, String pos, int fetchType,
            final NewsCallback callback) {
        final String path;
        try {
            path = "/kilat/topic_news?parent=" + parentId + "&category_id=" + categoryId + "&count=" + count
                    + "&pos=" + URLEncoder.encode(fetchType == 1 || pos == null ? "" : pos, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    HttpURLConnection connection = open(path, null);
                    try {
                        code = connection.getResponseCode();
                        body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    code = -1;
                    body = null;
                }
                final int answerCode = code;
                final String answer = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(answerCode, answer);
                    }
                });
            }
        }).start();
    }

    private static HttpURLConnection open(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    private static String read(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        try (InputStream in = stream) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    private static String request(String path, String form) throws IOException {
        HttpURLConnection connection = open(path, form);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
