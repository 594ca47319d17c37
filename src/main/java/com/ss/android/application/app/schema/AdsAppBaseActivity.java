package com.ss.android.application.app.schema;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * Base of the screens that open the app's own scheme links.
 */
public abstract class AdsAppBaseActivity extends AppCompatActivity {

    /**
     * The app's own deep-link scheme: "snssdk" followed by the app id (links like snssdk3817://detail).
     */
    public static String getAppScheme() {
        return "snssdk" + GlobalState.aid;
    }

    /**
     * A link in the app's generic schemes (sslocal://, localsdk://) rewritten to its own scheme, the
     * rest kept (sslocal://detail?id=1 becomes snssdk<aid>://detail?id=1); other links come back as
     * they are.
     */
    public static String normalizeSchemeUrl(String url) {
        if (url == null) {
            return null;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
            return getAppScheme() + url.substring(scheme.length());
        }
        return url;
    }

    /** normalizeSchemeUrl under the older pages' name. */
    public static String convertLocalUrl(String url) {
        return normalizeSchemeUrl(url);
    }

    /**
     * Opens a link from the page through the app's router, the extras handed to the page it opens.
     */
    public static boolean openUrl(Context context, String url, android.os.Bundle extras) {
        return com.bytedance.i18n.router.UrlRouterKt.dispatch(url, context, extras);
    }

    public static boolean isSelfScheme(String scheme) {
        return getAppScheme().equals(scheme);
    }

    /**
     * A web-page link (sslocal://webview?url=...) as an intent that the app's router opens.
     */
    public static Intent createWebViewIntent(Context context, Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setClass(context, AdsAppActivity.class);
    }

    /**
     * Opens a link from the page through the app's router.
     */
    public static boolean openUrl(android.app.Activity activity, String url) {
        return com.bytedance.i18n.router.UrlRouterKt.dispatch(url, activity);
    }

    /**
     * Opens an app link (an app's own scheme) with the app that takes it; false when none does, or
     * for a web link.
     */
    public static boolean openAdsApp(android.app.Activity activity, String url) {
        if (activity == null || android.text.TextUtils.isEmpty(url) || com.ss.android.utils.app.AppInfoHelper.isHttpUrl(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}
