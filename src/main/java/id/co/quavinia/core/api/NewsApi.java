package id.co.quavinia.core.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The older version's news server: its API base (the quavinia.api.base setting) and plain JSON
 * requests on it.
 */
public class NewsApi {

    public static final String BASE_URL = System.getProperty("quavinia.api.base", "https://api.kilat.quavinia.co.id");

    /** GET of a path on the API base; the body of a 200 answer, else an IOException. */
    public static String get(String path) throws IOException {
        return request(path, null);
    }

    /** POST of a form body to a path on the API base; the body of a 200 answer, else an IOException. */
    public static String post(String path, String form) throws IOException {
        return request(path, form);
    }

    private static String request(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
