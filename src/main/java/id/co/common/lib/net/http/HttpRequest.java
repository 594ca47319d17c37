package id.co.common.lib.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A request of the given kind (1 a GET) whose outcome goes to its listener on the main thread:
 * the answer of a 2xx status, else an error with the status (-1 when the server was not reached).
 */
public class HttpRequest {

    public static final int GET = 1;

    private final int method;
    private final HttpResponseListener listener;

    public HttpRequest(int method, HttpResponseListener listener) {
        this.method = method;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    /** Runs the request on the calling thread and reports it on the main thread. */
    public void execute(String url) {
        int status = -1;
        byte[] body = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                status = connection.getResponseCode();
                if (status / 100 == 2) {
                    body = read(connection.getInputStream());
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            body = null;
        }
        final int code = status;
        final byte[] answer = body;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    listener.onResponse(HttpRequest.this, 0, new HttpResponse(code, answer));
                } else {
                    listener.onError(HttpRequest.this, code);
                }
            }
        });
    }

    private static byte[] read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
