package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an intent opened by a route URL into the one the page reads: a rewritten URL replaces
 * the old one, and the URL's query parameters become string extras. An intent is resolved once
 * and marked, so a page asking again gets the same intent back.
 */
public class Router {

    public static final String EXTRA_ROUTED = "router_routed";

    private static final Map<String, String> rewriteMap = new HashMap<>();

    private static volatile Context appContext;
    private static volatile boolean debug = true;
    private static volatile String scheme;
    private static volatile String[] otherSchemes = new String[0];

    /**
     * The application context, used for routes built without a context of their own.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * The app's main scheme: a route URL without one ("//buzz/x") is read as mainScheme://buzz/x.
     */
    public static Schemes setScheme(String mainScheme) {
        scheme = mainScheme;
        return new Schemes();
    }

    /**
     * The other schemes the app's route URLs may come with.
     */
    public static final class Schemes {
        public Schemes setOtherSchemes(String[] schemes) {
            otherSchemes = schemes != null ? schemes.clone() : new String[0];
            return this;
        }
    }

    /**
     * Keys and values are URLs without query, "scheme://host/path".
     */
    public static void setRewriteMap(Map<String, String> map) {
        synchronized (rewriteMap) {
            rewriteMap.clear();
            if (map != null) {
                rewriteMap.putAll(map);
            }
        }
    }

    /**
     * A builder for the page at the route URL, e.g. "//buzz/user_profile_v2".
     */
    public static RouteBuilder build(Context context, String url) {
        return new RouteBuilder(context != null ? context : appContext, url);
    }

    public static RouteBuilder buildRoute(Context context, String url) {
        return build(context, url);
    }

    public static boolean isRouted(Intent intent) {
        return intent.getBooleanExtra(EXTRA_ROUTED, false);
    }

    public static Intent resolve(Intent intent) {
        if (isRouted(intent)) {
            return intent;
        }
        Intent resolved = new Intent(intent);
        Uri uri = intent.getData();
        if (uri != null && uri.isHierarchical()) {
            uri = rewrite(uri);
            resolved.setData(uri);
            for (String name : uri.getQueryParameterNames()) {
                // Extras the caller set explicitly win over the URL's values.
                if (!resolved.hasExtra(name)) {
                    resolved.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }
        resolved.putExtra(EXTRA_ROUTED, true);
        return resolved;
    }

    private static Uri rewrite(Uri uri) {
        String target;
        String uriScheme = uri.getScheme() != null ? uri.getScheme() : scheme;
        String base = uriScheme + "://" + uri.getAuthority() + uri.getPath();
        synchronized (rewriteMap) {
            target = rewriteMap.get(base);
        }
        if (target == null) {
            return uri;
        }
        if (debug) {
            Log.d("Router", "rewrite " + base + " -> " + target);
        }
        Uri targetUri = Uri.parse(target);
        return uri.buildUpon()
            .scheme(targetUri.getScheme())
            .encodedAuthority(targetUri.getEncodedAuthority())
            .encodedPath(targetUri.getEncodedPath())
            .build();
    }
}
