package com.ss.android.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.framework.AppInit;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

/**
 * The session token that the app's servers hand out in a response's X-Token header: it is kept
 * for the server (host and port) that sent it, and each later request to that server carries it
 * back in the same header. An empty X-Token clears it. Tokens outlive the process in the app's
 * preferences.
 */
public final class TokenManager {
    static final String HEADER = "X-Token";
    private static final String PREFS = "token_manager";
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private TokenManager() {
    }

    /**
     * The headers a request to url carries: the server's token, or none.
     */
    public static Map<String, String> getRequestHeaders(String url) {
        String server = server(url);
        if (server == null) {
            return Collections.emptyMap();
        }
        String token = TOKENS.get(server);
        if (token == null && prefs() != null) {
            token = prefs().getString(server, null);
        }
        return token == null ? Collections.emptyMap() : Collections.singletonMap(HEADER, token);
    }

    /**
     * Keeps the token of a response from url, if its headers hold one.
     */
    public static void onResponse(String url, List<TokenHeader> headers) {
        String server = server(url);
        if (server == null || headers == null) {
            return;
        }
        for (TokenHeader header : headers) {
            if (!HEADER.equalsIgnoreCase(header.getName())) {
                continue;
            }
            String token = header.getValue();
            SharedPreferences prefs = prefs();
            if (token == null || token.isEmpty()) {
                TOKENS.remove(server);
                if (prefs != null) {
                    prefs.edit().remove(server).apply();
                }
            } else {
                TOKENS.put(server, token);
                if (prefs != null) {
                    prefs.edit().putString(server, token).apply();
                }
            }
        }
    }

    private static String server(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? null : parsed.host() + ":" + parsed.port();
    }

    private static SharedPreferences prefs() {
        return AppInit.isInitialized()
                ? AppInit.sApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
