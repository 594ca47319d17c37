package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import android.webkit.CookieManager;

import com.ss.android.application.article.video.bitrate.BitrateModel;
import com.ss.android.network.NetworkClient;

import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

public interface NetClientService {
    String get(String url) throws Exception;

    /**
     * The url with the app's common query parameters added.
     */
    default String buildUrl(String url) {
        return com.ss.android.network.utils.NetworkHelper.buildUrl(url);
    }

    String get(String url, String headers, int timeout) throws Exception;

    List<BitrateModel> getBitrates(String response) throws Exception;

    /**
     * The cookie store the client shares with the web views; null where there is none.
     */
    CookieManager getCookieManager();

    /**
     * The client these requests go through; installed as the process's NetworkClient at start.
     */
    NetworkClient getNetClient();

    String post(String response, Map<String, Object> params, Map<String, String> headers) throws Exception;

    String post(String url, String headers, Map<String, String> postParams) throws Exception;

    String postForm(Map<String, Object> postParams) throws Exception;

    String postJson(com.google.gson.JsonObject toJson) throws Exception;

    /**
     * A GET of url with params added to its query and those headers, through the client.
     */
    default String get(String url, Map<String, Object> params, Map<String, String> headers) throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return getNetClient().getResponse(url, headers, query).getBody();
    }

    /**
     * A GET of url with those headers, as get does.
     */
    default String query(String url, String headers, int timeout) throws Exception {
        return get(url, headers, timeout);
    }

    /**
     * Downloads url into the app's cache as a file of that extension and gives its path; timeout in
     * milliseconds, 0 for none.
     */
    String downloadFile(String url, String extension, int timeout) throws Exception;

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * Checks instance.
     */
    Checks INSTANCE = Checks.INSTANCE;

    final class Checks {
        public static final Checks INSTANCE = new Checks();
    }
}
