/*
 * Builds LuckyCat's request URLs and query fields from the app's global state when the host gives
 * no URL config. getHost feeds getHostList and resolve, and rewrite goes through resolve. Both
 * buildUrl forms start from the manager's API URL, and the second one adds a request's fields as
 * query parameters.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.ug.sdk.luckycat.api.b.UrlConfig;
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The URL config LuckyCat uses when the host gives none: its server is the app's API server
 * (UrlConstants.I16TB_BASE_URL, the quavinia.api.base setting), under /api/<aid>/luckycat like the
 * app's own API paths.
 */
public class DefaultUrlConfig implements UrlConfig {

    @Override
    public void fillCommonParams(Map<String, String> common, boolean fillEssential) {
        // With fillEssential true, only aid, device_platform and the version fields go in; with
        // false, app_name and language are added too. A null string field is left out rather than
        // stored as null.
        common.put("aid", String.valueOf(GlobalState.aid));
        common.put("device_platform", "android");
        if (GlobalState.versionName != null) {
            common.put("version_name", GlobalState.versionName);
        }
        common.put("version_code", String.valueOf(GlobalState.versionCode));
        if (!fillEssential) {
            if (GlobalState.appName != null) {
                common.put("app_name", GlobalState.appName);
            }
            if (GlobalState.language != null) {
                common.put("language", GlobalState.language);
            }
        }
    }

    @Override
    public List<String> getHostList() {
        List<String> hosts = new ArrayList<>();
        // The host part of the base URL is the list's only entry; the list is empty when the base
        // URL has no host to parse.
        String host = Uri.parse(getHost()).getHost();
        if (!TextUtils.isEmpty(host)) {
            hosts.add(host);
        }
        return hosts;
    }

    @Override
    public String getHost() {
        return UrlConstants.I16TB_BASE_URL;
    }

    @Override
    public String getApiPath() {
        return "api/" + UrlConstants.AID + "/luckycat";
    }

    @Override
    public String getCommonPath() {
        return getApiPath();
    }

    /**
     * A path without scheme and host is taken as one on the LuckyCat server.
     */
    @Override
    public String resolve(Context context, String uri) {
        // Three kinds of input come back as they are: an empty string, any URI with a scheme, and
        // a protocol-relative URI starting with //. Any other input gets the base URL in front
        // with exactly one slash between them, so "task" and "/task" both become getHost() +
        // "/task".
        if (TextUtils.isEmpty(uri) || !TextUtils.isEmpty(Uri.parse(uri).getScheme()) || uri.startsWith("//")) {
            return uri;
        }
        return getHost() + (uri.startsWith("/") ? uri : "/" + uri);
    }

    @Override
    public String buildUrl(int type, String urlSuffix) throws Exception {
        // The type is not read; the suffix is appended as it is to the manager's API URL.
        return LuckyCatManager.getInstance().getApiUrl() + urlSuffix;
    }

    /**
     * The request's fields go into the query.
     */
    @Override
    public String buildUrl(int type, String urlSuffix, JSONObject req) throws Exception {
        String url = buildUrl(type, urlSuffix);
        if (req != null) {
            Iterator<String> keys = req.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value goes in as its optString text, so a nested object or array becomes
                // its JSON string.
                url = UrlHelper.appendQueryParam(url, key, req.optString(key));
            }
        }
        return url;
    }

    @Override
    public String rewrite(String url, boolean isBuiltIn) {
        // isBuiltIn is not read, and resolve is called with a null context, which it does not use.
        return resolve(null, url);
    }
}
