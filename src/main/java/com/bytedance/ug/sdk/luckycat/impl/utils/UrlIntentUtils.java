package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils;

import java.net.URLDecoder;

/**
 * Turns the query parameters of a browser link into extras and data for LuckyCatBrowserActivity,
 * which LuckyCatUrlHandler launches. buildBrowserIntent handles schema links by taking the url
 * parameter as the page to load and then calling copyUriParamsToIntent on the outer link, whose
 * options come from the outer link rather than the inner page. copyUriParamsToIntent maps several
 * aliases onto one extra, the later check overwriting the earlier. applyWebViewParams copies the
 * two WebView options into a Bundle, and isLoadTaskUrlEnabled reads a stored flag.
 */
public class UrlIntentUtils {

    public static boolean isLoadTaskUrlEnabled() {
        // Reads "load_task_url_flag" from the default store, false when it was never stored.
        return ProductConfigStore.getDefaultInstance().getBoolean("load_task_url_flag", false);
    }

    public static Intent buildBrowserIntent(Context context, Uri uri) {
        // Null comes back for a null uri, a missing or empty url parameter, or any exception while
        // decoding or parsing.
        if (uri == null) {
            return null;
        }
        try {
            Intent intent = new Intent(context, LuckyCatBrowserActivity.class);
            String url = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // The url parameter is decoded with URLDecoder as UTF-8 and becomes the intent's data,
            // the page the browser opens.
            intent.setData(Uri.parse(URLDecoder.decode(url, "UTF-8")));
            copyUriParamsToIntent(intent, uri);
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    public static void applyWebViewParams(Bundle urlParams, String url) {
        // Only non-empty values are copied, so keys already in the Bundle are kept when the URL
        // lacks them.
        if (urlParams == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String bgColor = uri.getQueryParameter("webview_bg_color");
            if (!TextUtils.isEmpty(bgColor)) {
                urlParams.putString("webview_bg_color", bgColor);
            }
            String textZoom = uri.getQueryParameter("webview_text_zoom");
            if (!TextUtils.isEmpty(textZoom)) {
                urlParams.putString("webview_text_zoom", textZoom);
            }
        }
    }

    /**
     * Numeric flags count as true only when they parse above 0: "1" or "2" give true, "0" or "-1"
     * false, and a non-number logs a stack trace and gives false. Absent or empty parameters leave
     * their extra unset.
     */
    public static void copyUriParamsToIntent(Intent intent, Uri uri) {
        if (intent == null || uri == null) {
            return;
        }
        String hideBarStr = uri.getQueryParameter("hide_bar");
        if (!TextUtils.isEmpty(hideBarStr)) {
            int hideBar = 0;
            try {
                hideBar = Integer.parseInt(hideBarStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("hide_bar", hideBar > 0);
        }
        String hideNavBarStr = uri.getQueryParameter("hide_nav_bar");
        if (!TextUtils.isEmpty(hideNavBarStr)) {
            int hideNavBar = 0;
            try {
                hideNavBar = Integer.parseInt(hideNavBarStr);
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }
            // Writes the same "hide_bar" extra, so when both parameters are present hide_nav_bar
            // wins: hide_bar=1&hide_nav_bar=0 gives false.
            intent.putExtra("hide_bar", hideNavBar > 0);
        }
        String hideStatusBarStr = uri.getQueryParameter("hide_status_bar");
        if (!TextUtils.isEmpty(hideStatusBarStr)) {
            int hideStatusBar = 0;
            try {
                hideStatusBar = Integer.parseInt(hideStatusBarStr);
            } catch (NumberFormatException e3) {
                e3.printStackTrace();
            }
            // Unlike the other numeric flags, this extra is only ever set to true and is never
            // written as false.
            if (hideStatusBar > 0) {
                intent.putExtra("hide_status_bar", true);
            }
        }
        String hideBackBtnStr = uri.getQueryParameter("hide_back_button");
        if (!TextUtils.isEmpty(hideBackBtnStr)) {
            int hideBackBtn = 0;
            try {
                hideBackBtn = Integer.parseInt(hideBackBtnStr);
            } catch (NumberFormatException e4) {
                e4.printStackTrace();
            }
            intent.putExtra("hide_back_button", hideBackBtn > 0);
        }
        String hideBackBtnStr2 = uri.getQueryParameter("hide_back_btn");
        if (!TextUtils.isEmpty(hideBackBtnStr2)) {
            int hideBackBtn2 = 0;
            try {
                hideBackBtn2 = Integer.parseInt(hideBackBtnStr2);
            } catch (NumberFormatException e5) {
                e5.printStackTrace();
            }
            // The hide_back_btn alias overwrites hide_back_button when both are present.
            intent.putExtra("hide_back_button", hideBackBtn2 > 0);
        }
        String backBtnColor = uri.getQueryParameter("back_button_color");
        if (!TextUtils.isEmpty(backBtnColor)) {
            intent.putExtra("back_button_color", backBtnColor);
        }
        String backBtnIcon = uri.getQueryParameter("back_button_icon");
        if (!TextUtils.isEmpty(backBtnIcon)) {
            intent.putExtra("back_button_icon", backBtnIcon);
        }
        String backButtonPosition = uri.getQueryParameter("back_button_position");
        if (!TextUtils.isEmpty(backButtonPosition)) {
            intent.putExtra("back_button_position", backButtonPosition);
        }
        String statusBarTextColor = uri.getQueryParameter("status_bar_color");
        // status_bar_color and status_bar_text_color both fill "status_bar_text_color", and the
        // second one wins.
        if (!TextUtils.isEmpty(statusBarTextColor)) {
            intent.putExtra("status_bar_text_color", statusBarTextColor);
        }
        String statusBarTextColor2 = uri.getQueryParameter("status_bar_text_color");
        if (!TextUtils.isEmpty(statusBarTextColor2)) {
            intent.putExtra("status_bar_text_color", statusBarTextColor2);
        }
        String statusBarBgColor = uri.getQueryParameter("status_bar_background");
        // status_bar_background and status_bar_bg_color both fill "status_bar_bg_color", and the
        // second one wins.
        if (!TextUtils.isEmpty(statusBarBgColor)) {
            intent.putExtra("status_bar_bg_color", statusBarBgColor);
        }
        String statusBarBgColor2 = uri.getQueryParameter("status_bar_bg_color");
        if (!TextUtils.isEmpty(statusBarBgColor2)) {
            intent.putExtra("status_bar_bg_color", statusBarBgColor2);
        }
        String webViewBgColor = uri.getQueryParameter("webview_bg_color");
        if (!TextUtils.isEmpty(webViewBgColor)) {
            intent.putExtra("webview_bg_color", webViewBgColor);
        }
        String webViewTextZoom = uri.getQueryParameter("webview_text_zoom");
        if (!TextUtils.isEmpty(webViewTextZoom)) {
            intent.putExtra("webview_text_zoom", webViewTextZoom);
        }
        // The parameter name is camel case, unlike the other keys, and the extra keeps the same
        // spelling.
        String disableHistoryStr = uri.getQueryParameter("disableHistory");
        if (!TextUtils.isEmpty(disableHistoryStr)) {
            int disableHistory = 0;
            try {
                disableHistory = Integer.parseInt(disableHistoryStr);
            } catch (NumberFormatException e6) {
                e6.printStackTrace();
            }
            intent.putExtra("disableHistory", disableHistory > 0);
        }
        String title = uri.getQueryParameter("title");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        // These two extras are added only when UrlUtils.parseBoolean returns true, so a false
        // value leaves them absent.
        boolean bundleUserWebViewTitle = UrlUtils.parseBoolean(uri.getQueryParameter("bundle_user_webview_title"));
        if (bundleUserWebViewTitle) {
            intent.putExtra("bundle_user_webview_title", bundleUserWebViewTitle);
        }
        boolean isHideMore = UrlUtils.parseBoolean(uri.getQueryParameter("hide_more"));
        if (isHideMore) {
            intent.putExtra("hide_more", isHideMore);
        }
    }
}
