package com.bytedance.ug.sdk.luckycat.api.b;

import android.content.Context;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Where LuckyCat's server and pages are, and the common parameters its requests carry.
 */
public interface UrlConfig {
    void fillCommonParams(Map<String, String> common, boolean fillEssential);

    List<String> getHostList();

    String getHost();

    String getApiPath();

    String getCommonPath();

    String resolve(Context context, String uri);

    String buildUrl(int type, String urlSuffix) throws Exception;

    String buildUrl(int type, String urlSuffix, JSONObject req) throws Exception;

    String rewrite(String url, boolean isBuiltIn);
}
