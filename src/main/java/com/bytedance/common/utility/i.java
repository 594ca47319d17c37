package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * The utility library's request helper: posts through the app's HTTP client ({@link NetworkClient}).
 */
public class i {
    private static final i INSTANCE = new i();

    /**
     * What a caller hands on for how its answer is read; the answer is passed on as the body text.
     */
    public interface a_2 {
    }

    public static i a() {
        return INSTANCE;
    }

    public String a(String url, Map<String, String> headers, a_2 parser) throws Exception {
        return com.ss.android.network.NetworkClient.Companion.getDefault().postString(url, "", headers);
    }

    public String a(String url, List<Pair<String, String>> pairs, Map<String, String> headers, a_2 parser) throws Exception {
        return com.ss.android.network.NetworkClient.Companion.getDefault().postForm(url, pairs, headers, null);
    }

    public String a(String url, byte[] body, Map<String, String> headers, a_2 parser) throws Exception {
        return com.ss.android.network.NetworkClient.Companion.getDefault().postData(url, body, headers, null);
    }
}
