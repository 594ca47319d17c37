/*
 * Tracks one WebView's page load for monitoring. The client's callbacks feed counters, timestamps
 * and error details into a shared MonitorInfo2. Each collector created on the first real load is
 * notified when a load starts, on errors, at finish and on demand through notifyCollectors. Every
 * hook that checks the enabled flag returns early until setEnabled(true) is called. onLoadUrl
 * starts a polling checker on the handler, which either reports the load as finished or probes DOM
 * timing through JavaScript. reportPageState sends at most one finish report per load, guarded by
 * finishHandled, which onLoadUrl clears when the same WebView loads again.
 */
package com.bytedance.bytewebview.f;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.bytewebview.c.ByteWebLog;
import com.bytedance.bytewebview.d.ByteWebSettings;
import com.bytedance.bytewebview.f.b.AnalyticsCollector;
import com.bytedance.bytewebview.f.b.ErrorCollector;
import com.bytedance.bytewebview.f.b.FrameCollector;
import com.bytedance.bytewebview.f.b.JsBridgeCollector;
import com.bytedance.bytewebview.f.b.LogCollector;
import com.bytedance.bytewebview.f.b.NavigationTiming;
import com.bytedance.bytewebview.f.b.ResourceTiming;
import com.bytedance.bytewebview.j.UrlUtils;

public class WebViewMonitor implements MonitorProvider {
    private static final String TAG = "bw_WebViewMonitor";
    /**
     * The script stores domComplete minus domInteractive from window.performance.timing in a
     * global result object, and injectDomTimingScript reads that object back in a second
     * evaluation.
     */
    public static final String DOM_TIMING_JS =
            "javascript:var result = {};var timing = window.performance && window.performance.timing;"
                    + "result.dom_ready = timing.domComplete - timing.domInteractive;";
    public MonitorCallback config;
    /**
     * Filled once by initCollectors on the first accepted load and kept for later loads; every
     * dispatch loop skips collectors whose a() returns false.
     */
    public final ArrayList<Collector> collectors = new ArrayList<>();
    /**
     * Replaced with a fresh instance on each repeated load, so a caller still holding the old
     * object from getMetrics stops seeing updates.
     */
    public MonitorInfo2 metrics = new MonitorInfo2();
    /**
     * Held weakly so the monitor does not keep the WebView alive; the checker stops polling once
     * the WebView has been collected.
     */
    public WeakReference<WebView> webViewRef;
    /**
     * Highest progress the checker has seen, paired with sameProgressCount, the number of
     * consecutive checks without a rise; onLoadUrl resets both on a repeated load.
     */
    public int maxProgress;
    public int sameProgressCount;
    /**
     * Created with the looper of the thread that constructs the monitor, so construction needs a
     * thread with a Looper and the checker runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Set by the first reportPageState call of a load, so later finish signals in the same load
     * dispatch nothing.
     */
    public boolean finishHandled;
    public boolean enabled = false;
    // Polls the load progress to detect pages that never report a finished load.
    public final Runnable pageFinishChecker = new Runnable() {
        @Override
        public void run() {
            WebView webView = webViewRef != null ? webViewRef.get() : null;
            if (webView == null) {
                return;
            }
            // The first run comes 3000 ms after onLoadUrl. If metrics.h stays at 40, the 3 s run
            // raises maxProgress to 40, the 4 s and 5 s runs bring sameProgressCount to 1 and 2,
            // and the 6 s run injects the DOM timing script instead of rescheduling. Reaching 100
            // at any run reports the finish directly.
            if (metrics.h == 100) {
                if (ByteWebSettings.b().d()) {
                    ByteWebLog.a(TAG, "mPageFinishedTimeOutChecker, progress is 100");
                }
                notifyFinish(webView, true);
            } else if (metrics.h > maxProgress) {
                if (ByteWebSettings.b().d()) {
                    ByteWebLog.a(TAG, "mPageFinishedTimeOutChecker, progress is running, progress =" + metrics.h);
                }
                maxProgress = metrics.h;
                sameProgressCount = 0;
                // A rise resets the stall count, so only three checks in a row without progress
                // trigger the script probe.
                handler.postDelayed(this, 1000);
            } else {
                sameProgressCount++;
                if (sameProgressCount < 3) {
                    if (ByteWebSettings.b().d()) {
                        ByteWebLog.a(TAG, "mPageFinishedTimeOutChecker, progress not going , progress =" + metrics.h + ", mCheckedSameProgressCount = " + sameProgressCount);
                    }
                    handler.postDelayed(this, 1000);
                } else {
                    if (ByteWebSettings.b().d()) {
                        ByteWebLog.a(TAG, "mPageFinishedTimeOutChecker, injectJsToTestPageFinish, progress = " + metrics.h);
                    }
                    injectDomTimingScript(webView);
                }
            }

        }
    };

    public WebViewMonitor(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    /**
     * Returns false whenever UrlUtils.a accepts the url. Otherwise it returns true for about:blank
     * or for any url starting with "javascript" in any letter case, such as "JavaScript:void(0)";
     * onLoadUrl and onPageStarted ignore such urls.
     */
    public static boolean isBlankOrJavascriptUrl(String url) {
        if (UrlUtils.a(url)) {
            return false;
        }
        return "about:blank".equals(url) || (url != null && url.length() >= "javascript".length()
                && url.substring(0, "javascript".length()).equalsIgnoreCase("javascript"));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setConfig(MonitorCallback config) {
        this.config = config;
    }

    @Override
    public MonitorCallback getConfig() {
        return config;
    }

    public final void setProgress(int progress) {
        if (!enabled) {
            return;
        }
        metrics.h = progress;
    }

    public final void countPendingRequest(String filepath) {
        if (!enabled) {
            return;
        }
        metrics.p++;
    }

    /**
     * Lets outside code push the current metrics and a flag to each active collector without
     * touching the finish state.
     */
    public final void notifyCollectors(WebView webView, boolean value) {
        if (!enabled) {
            return;
        }
        for (Collector collector : collectors) {
            if (collector.a()) {
                collector.a(metrics, webView, value);
            }
        }
    }

    public final void countRedirect(String filepath) {
        if (!enabled) {
            return;
        }
        metrics.t++;
    }

    public final void countResourceLoad(String filepath) {
        if (!enabled) {
            return;
        }
        metrics.s++;
    }

    public final void countJsBridge(String url) {
        if (!enabled) {
            return;
        }
        metrics.r++;
    }

    /**
     * Unlike the other hooks, this records the time even while monitoring is disabled.
     */
    public final void markLoadTime(WebView webView) {
        metrics.b = SystemClock.uptimeMillis();
    }

    public final void markRenderStart() {
        if (!enabled) {
            return;
        }
        // Only the first call per load is kept, because metrics.l starts at zero in each new
        // MonitorInfo2.
        if (metrics.l == 0) {
            metrics.l = SystemClock.uptimeMillis();
        }
    }

    public final void onLoadUrl(WebView webView, String url) {
        if (!enabled) {
            return;
        }
        if (isBlankOrJavascriptUrl(url)) {
            return;
        }
        // The first accepted load builds the collectors. A repeated load keeps them but resets the
        // metrics, the finish flag and the checker counters, so no state from the previous page
        // carries over.
        if (collectors.isEmpty()) {
            initCollectors();
        } else {
            // Same WebView instance load URL more than once.
            ByteWebLog.b(TAG, "onLoadUrl more than one time!");
            finishHandled = false;
            metrics = new MonitorInfo2();
            maxProgress = 0;
            sameProgressCount = 0;
        }

        // Both urls start as the loaded url. recordRedirectUrl and onPageStarted later overwrite
        // g, which checkPageFinish compares with the failing url.
        metrics.f = url;
        metrics.g = url;
        metrics.i = SystemClock.uptimeMillis();
        for (Collector collector : collectors) {
            if (collector.a()) {
                collector.a(metrics, webView);
            }
        }

        // Removing the pending checker first leaves a repeated load with a single checker,
        // restarted with the 3000 ms delay.
        handler.removeCallbacks(pageFinishChecker);
        handler.postDelayed(pageFinishChecker, 3000);
    }

    public final void onPageStarted(WebView webView, String filepath) {
        if (!enabled) {
            return;
        }
        // Only the first non-blank page start of a load records its url and time and runs the
        // finish report. That report sets finishHandled, so a later onPageFinished skips its own
        // report step. Any page start also cancels the pending checker.
        if (metrics.k == 0 && !isBlankOrJavascriptUrl(filepath)) {
            metrics.g = filepath;
            metrics.k = SystemClock.uptimeMillis();

            notifyFinish(webView, true);
        }

        handler.removeCallbacks(pageFinishChecker);
    }

    public final void recordRedirectUrl(WebView webView, String filepath) {
        if (!enabled) {
            return;
        }
        metrics.g = filepath;
        // Every redirect updates the current url, but only the first one stamps metrics.j.
        if (metrics.j == 0) {
            metrics.j = SystemClock.uptimeMillis();
        }
    }

    public final void onPageFinished(WebView webView) {
        if (!enabled) {
            return;
        }
        // The report step runs only if no earlier signal handled the finish, while collectors' e()
        // is called on every page finish.
        metrics.c = SystemClock.uptimeMillis();
        handler.removeCallbacks(pageFinishChecker);

        if (!finishHandled) {
            reportPageState(webView, false, true);
        }
        for (Collector collector : collectors) {
            if (collector.a()) {
                collector.e(metrics, webView);
            }
        }
    }

    /**
     * Each collector is added only when its static c() returns true; LogCollector is the only one
     * built without a reference to this monitor.
     */
    private void initCollectors() {
        if (NavigationTiming.c()) {
            collectors.add(new NavigationTiming(this));
        }

        if (ResourceTiming.c()) {
            collectors.add(new ResourceTiming(this));
        }

        if (ErrorCollector.c()) {
            collectors.add(new ErrorCollector(this));
        }

        if (AnalyticsCollector.c()) {
            collectors.add(new AnalyticsCollector(this));
        }

        if (JsBridgeCollector.c()) {
            collectors.add(new JsBridgeCollector(this));
        }

        if (FrameCollector.c()) {
            collectors.add(new FrameCollector(this));
        }

        if (LogCollector.c()) {
            collectors.add(new LogCollector());
        }
    }

    public MonitorInfo2 getMetrics() {
        return metrics;
    }

    private void notifyFinish(WebView webView, boolean checkChildFrameError) {
        if (!enabled) {
            return;
        }
        reportPageState(webView, checkChildFrameError, false);
    }

    /**
     * Dispatches one finish outcome per load. If metrics.n is set, the collectors get d(). A call
     * from onPageFinished with checkChildFrameError false gets b(). Any other path marks metrics.o
     * and calls c(). Calls through notifyFinish pass fromOnPageFinished as false, so they never
     * reach b().
     */
    private void reportPageState(WebView webView, boolean checkChildFrameError, boolean fromOnPageFinished) {
        if (!enabled) {
            return;
        }

        if (finishHandled) {
            return;
        }
        finishHandled = true;
        if (metrics.n) {
            for (Collector collector : collectors) {
                if (collector.a()) {
                    collector.d(metrics, webView);
                }
            }
        } else if (!checkChildFrameError && fromOnPageFinished) {
            for (Collector collector : collectors) {
                if (collector.a()) {
                    collector.b(metrics, webView);
                }
            }
        } else {
            metrics.o = true;
            for (Collector collector : collectors) {
                if (collector.a()) {
                    collector.c(metrics, webView);
                }
            }
        }
    }

    /**
     * Each error handler writes its own code into metrics.u (-3 for SSL) so that checkPageFinish
     * knows an error has been recorded.
     */
    public void onReceivedSslError(WebView webView, SslError sslError) {
        if (!enabled) {
            return;
        }
        if (sslError == null) {
            return;
        }
        metrics.u = -3;
        metrics.v = sslError.getPrimaryError();
        metrics.x = sslError.getUrl();
        metrics.w = sslError.toString();

        checkPageFinish(webView);
    }

    public void onReceivedLegacyError(WebView webView, int errorCode, String errorFailingUrl) {
        if (!enabled) {
            return;
        }
        // Errors for urls that UrlUtils.a rejects are dropped.
        if (!UrlUtils.a(errorFailingUrl)) {
            return;
        }
        metrics.u = -1;
        metrics.v = errorCode;
        metrics.x = errorFailingUrl;

        checkPageFinish(webView);
    }

    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (!enabled) {
            return;
        }
        if (request != null && request.getUrl() != null) {
            metrics.u = -2;
            metrics.n = request.isForMainFrame();
            metrics.x = request.getUrl().toString();
            // A missing response records status 0.
            metrics.v = errorResponse != null ? errorResponse.getStatusCode() : 0;

            checkPageFinish(webView);
        }
    }

    public void onReceivedResourceError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (!enabled) {
            return;
        }
        Uri url = request != null ? request.getUrl() : null;
        if (url == null || !UrlUtils.a(url.toString())) {
            return;
        }
        metrics.u = -1;
        // metrics.n records whether the failed request belonged to the main frame; reportPageState
        // uses it to choose d().
        metrics.n = request.isForMainFrame();
        metrics.x = url.toString();
        metrics.v = error != null ? error.getErrorCode() : 0;

        checkPageFinish(webView);
    }

    // Reads the DOM timing through JavaScript to decide whether the page has actually rendered.
    private void injectDomTimingScript(WebView view) {
        if (!enabled) {
            return;
        }
        // evaluateJavascript needs API 19, so on older devices the probe is skipped and the
        // checker ends without sending a report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if (view != null) {
                    view.evaluateJavascript(DOM_TIMING_JS, null);
                    // The second evaluation returns result as a JSON string, for example
                    // {"dom_ready":120}. A value of 0 or less marks the page as failed with code
                    // -4 and main frame set before the finish report. Output that cannot be parsed
                    // is only logged, and no report is sent.
                    view.evaluateJavascript("javascript:result", new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            parseDomReady((String) value);
                        }

                        private void parseDomReady(String value) {
                            try {
                                JSONObject o = new JSONObject(value);
                                long domReady = o.getLong("dom_ready");
                                if (ByteWebSettings.b().d()) {
                                    ByteWebLog.a(TAG, "injectJsToTestPageFinish, domReady = " + domReady);
                                }
                                if (domReady <= 0) {
                                    metrics.u = -4;
                                    metrics.n = true;
                                }

                                notifyFinish(view, true);
                            } catch (JSONException e) {
                                ByteWebLog.d(TAG, "injectJsToTestPageFinish, e = " + e);
                            }


                        }
                    });
                }
            } catch (Exception e) {
                ByteWebLog.c(TAG, "injectJsToTestPageFinish, e = " + e);
            }

        }
    }

    /**
     * A metrics.u of 0 means no error has been recorded, so there is nothing to check. If the
     * failing url equals the current url, the failure is treated as the page's own and sent
     * through the d() path, unless a finish was already handled. Otherwise it is counted in
     * metrics.q and passed with its url to each collector's a().
     */
    private void checkPageFinish(WebView webView) {
        if (!enabled) {
            return;
        }
        if (metrics.u == 0) {
            return;
        }
        if (TextUtils.equals(metrics.x, metrics.g)) {
            metrics.n = true;
            notifyFinish(webView, true);
            return;
        }
        metrics.q++;
        for (Collector collector : collectors) {
            if (collector.a()) {
                collector.a(metrics, webView, metrics.x);
            }
        }
    }
}
