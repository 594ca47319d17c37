package id.co.quavinia.core.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import id.co.common.lib.net.http.HttpRequest;
import id.co.quavinia.util.AppConfig;

/**
 * The request queue under the package the older main page names
 * (id.co.quavinia.core.api.RequestManager): a device's push token sent with its user
 * (GET /kilat/register_token).
 */
public class RequestManager {

    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    /** The register url of the values ("gcmid" is sent as the token) and the device's id. */
    public String buildParams(Context context, Map<String, String> values) {
        StringBuilder url = new StringBuilder(NewsApi.BASE_URL + "/kilat/register_token?device_id=")
                .append(encode(AppConfig.getDeviceId(context)));
        for (Map.Entry<String, String> value : values.entrySet()) {
            url.append('&').append("gcmid".equals(value.getKey()) ? "token" : value.getKey())
                    .append('=').append(encode(value.getValue()));
        }
        return url.toString();
    }

    public void send(HttpRequest request, int priority, String url) {
        id.co.quavinia.core.api.RequestManager.getInstance().execute(request, priority, url);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
