/*
 * Runs JavaScript or URLs in a WebView. A loader is chosen once, when the class loads:
 * evaluateJavascript on KitKat and later, loadUrl on earlier versions.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.os.Build;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

public class WebViewLoader {

    public static LoadUrlLoader loader;
    public static void load(WebView webView, String url) {
        loader.load(webView, url);
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            loader = new EvaluateJsLoader();
        } else {
            loader = new LoadUrlLoader();
        }
    }

    public static class LoadUrlLoader {
        /**
         * Private constructors mean that only the static initializer creates loaders.
         */
        private LoadUrlLoader() {
        }

        public void load(WebView webView, String url) {
            if (webView == null) {
                return;
            }
            try {
                webView.loadUrl(url);
            } catch (Throwable throwable) {
                LuckyCatLogger.warn("WebViewLoadUtil", url);
            }
        }


    }

    public static class EvaluateJsLoader extends LoadUrlLoader {
        private EvaluateJsLoader() {
            super();
        }

        @Override
        public void load(WebView webView, String url) {
            if (webView == null) {
                return;
            }
            boolean executeSuccess = false;
            // Only javascript: URLs are evaluated. Any other URL, or an evaluation that throws,
            // falls back to loadUrl.
            if (url != null && url.startsWith("javascript:")) {
                try {
                    //noinspection NewApi
                    webView.evaluateJavascript(url, null);
                    // The null result callback means the script's return value is discarded.
                    executeSuccess = true;
                } catch (Throwable throwable) {
                    if (throwable instanceof IllegalStateException) {
                    }
                }
            }
            if (! executeSuccess) {
                try {
                    webView.loadUrl(url);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
