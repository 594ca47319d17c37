/*
 * Shows a web page in a fragment and links it to a JavaScript bridge. onCreateView inflates the
 * layout, finds the progress bar and web view, builds a JsBridge2 and installs a bridge-aware
 * WebViewClient. onActivityCreated then reads the arguments, sets up the web settings, chrome
 * client, background and text zoom, and loads the URL, so it needs the web view created earlier.
 * The chrome client sends load progress to the progress bar, which is hidden 500 ms after progress
 * reaches 100, and passes console messages to the bridge. Lifecycle callbacks pause and resume the
 * web view, and also the bridge unless the fragment is hidden.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.platform.godzilla.webview.GodzillaClients;
import com.bytedance.ug.sdk.luckycat.api.browser.BrowserHost;
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.JsBridge2;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.BridgeWebViewClient;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebView;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.ProductConfigStore;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils;
import com.bytedance.ug.sdk.luckycat.utils.WebViewHelper;

import id.co.quavinia.R;

public class LuckyCatBrowserFragment extends Fragment implements BrowserHost {
    public ProgressBar progressBar;
    public String url;
    public LuckyCatWebView webView;
    public FragmentActivity hostActivity;
    /**
     * Read from stored config in onCreateView; set to true and stored the first time a page load
     * is started.
     */
    public boolean taskUrlFlag = false;
    /**
     * Created in onActivityCreated, so it is null before then; onDestroy checks for that.
     */
    public Handler handler;
    public Runnable hideProgressTask;
    public boolean showTitle;
    /**
     * When true, pause and resume leave the bridge alone. It is copied into the bridge in
     * onCreateView, so setHidden must come before that to reach the bridge.
     */
    public boolean hidden;
    public BrowserChromeClient chromeClient;
    public BridgeWebViewClient webViewClient;
    public JsBridge2 bridge;

    public void resumeBridge() {
        if (bridge != null) {
            bridge.onResume();
        }
    }

    public void pauseBridge() {
        if (bridge != null) {
            bridge.onPause();
        }
    }

    public void destroyBridge() {
        if (bridge != null) {
            bridge.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        // The bridge is destroyed first, then any pending hide task is removed so it cannot run on
        // a destroyed fragment.
        destroyBridge();
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(hideProgressTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is assigned in onCreateView, which runs before the fragment can pause.
        webView.onPause();
        if (!hidden) {
            pauseBridge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        if (!hidden) {
            resumeBridge();
        }
    }

    public void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the earlier task first means repeated 100% reports hide the bar only once, 500 ms
     * after the last report.
     */
    public void scheduleHideProgress() {
        handler.removeCallbacks(hideProgressTask);
        handler.postDelayed(hideProgressTask, 500);
    }

    public class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setProgress(newProgress);
            // Progress can report 100 more than once; each report restarts the 500 ms delay.
            if (newProgress >= 100) {
                scheduleHideProgress();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The activity title follows the page title only when the bundle_user_webview_title
            // argument was true and the title is not empty.
            if (shouldShowTitle(LuckyCatBrowserFragment.this)
                    && getActivity() != null && !TextUtils.isEmpty(title)) {
                getActivity().setTitle(title);
            }
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (LuckyCatLogger.isDebug()) {
                LuckyCatLogger.debug("PolarisBrowserFragment", message + " -- line " + lineNumber);
            }
            // The bridge acts only on messages that start with its own URL scheme; other console
            // output is dropped, and any exception is ignored.
            try {
                if (getBridge(LuckyCatBrowserFragment.this) != null) {
                    getBridge(LuckyCatBrowserFragment.this).onLocalUrl(message);
                }
            } catch (Exception e) {
                //ignore it
            }
        }
    }

    /**
     * Static accessors that the inner chrome client uses to read the outer fragment's fields.
     */
    public static boolean shouldShowTitle(LuckyCatBrowserFragment fragment) {
        return fragment.showTitle;
    }

    public static JsBridge2 getBridge(LuckyCatBrowserFragment fragment) {
        return fragment.bridge;
    }

    public int getLayoutId() {
        return R.layout.luckycat_browser_fragment;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }


    public LuckyCatWebView findWebView(View rootView) {
        return (LuckyCatWebView) rootView.findViewById(R.id.ss_webview);
    }

    /**
     * New progress cancels a pending hide because the page is loading again. For example, 30
     * arriving after a 100 cancels the hide, and the bar stays visible.
     */
    public void setProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        handler.removeCallbacks(hideProgressTask);
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Zoom is allowed but no on-screen zoom buttons are drawn. If any setter throws, the remaining
     * settings are skipped without notice.
     */
    private void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }
        try {
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setBlockNetworkImage(false);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(true);
            }
            // Mixed-content mode and third-party cookies exist only from Lollipop on, so older
            // devices skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
        } catch (Throwable ignored) {

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the main looper so the hide task touches the progress bar on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        hideProgressTask = new Runnable() {

            @Override
            public void run() {
                hideProgressBar();
            }
        };
        this.hostActivity = getActivity();

        // Empty defaults mean that missing arguments skip the colour and zoom steps below.
        String loadUrl = "";
        String bgColor = "";
        String textZoom = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadUrl = bundle.getString("bundle_url");
            if (loadUrl == null) {
                loadUrl = "";
            }
            showTitle = bundle.getBoolean("bundle_user_webview_title", false);
            bgColor = bundle.getString("webview_bg_color");
            textZoom = bundle.getString("webview_text_zoom");
        }

        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Throwable ignore) {
        }

        configureWebSettings(webView);

        UrlUtils.initWebView(webView);

        chromeClient = new BrowserChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        if (!TextUtils.isEmpty(bgColor)) {
            try {
                // Color.parseColor throws on a malformed string; the exception is caught and the
                // default background stays.
                webView.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Throwable ignore) {

            }
        }

        if (!TextUtils.isEmpty(textZoom)) {
            try {
                // For example, "80" sets zoom to 80, "0" or "150" are ignored as out of range, and
                // "abc" throws NumberFormatException, which is caught.
                int textZoomI = Integer.valueOf(textZoom);
                if (textZoomI > 0 && textZoomI <= 100) {
                    webView.getSettings().setTextZoom(textZoomI);
                }
            } catch (Throwable ignore) {
            }
        }
        // If the manager is disabled, an empty URL is loaded instead of the requested one.
        if (LuckyCatManager.getInstance().isEnabled()) {
            url = loadUrl;
        } else {
            url = "";
        }

        WebViewHelper.loadUrl(webView, url);

        // Set and stored only once, so later loads do not write the flag again.
        if (!taskUrlFlag) {
            taskUrlFlag = true;
            ProductConfigStore.getDefaultInstance().putBoolean("load_task_url_flag", taskUrlFlag);
        }
    }

    /**
     * Never consumes a back press, so the host goes on with its own handling.
     */
    @Override
    public boolean consumeBackPress() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        progressBar = rootView.findViewById(R.id.ss_htmlprogessbar);
        webView = findWebView(rootView);


        // The bridge gets the hidden state before the fragment is registered as its host.
        bridge = new JsBridge2(getActivity(), webView);
        bridge.setHidden(hidden);
        bridge.setFragment(this);
        webViewClient = new BridgeWebViewClient(bridge);
        webView.setWebViewClient(GodzillaClients.wrap(webViewClient));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Restores the stored flag, so onActivityCreated stores it only if it was never set.
        taskUrlFlag = ProductConfigStore.getDefaultInstance().getBoolean("load_task_url_flag", false);
        return rootView;
    }
}
