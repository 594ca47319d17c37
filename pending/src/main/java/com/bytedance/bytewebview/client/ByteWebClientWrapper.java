/*
 * Sits between an InnerWebView and the platform WebView callbacks, splitting page monitoring from
 * the app's own client logic. bindWebView installs this object's webViewClient and webChromeClient
 * on the inner view, creates a WebViewMonitor and registers for attach and detach events. Most
 * callbacks run the base ArticleIdChecker or ContextHolder behaviour first, report to the monitor
 * where relevant, then forward to the listener held by the parent
 * com.bytedance.bytewebview.WebView, passing that parent instead of the inner view. Resource
 * requests that neither the base client nor the listener answers fall back to the offline cache
 * and then the preload cache. bindWebView must run before any request arrives, because the cache
 * lookup dereferences webView.
 */
package com.bytedance.bytewebview.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.android.monitor.webview.StringLookup;
import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.WebChromeClientListener;
import com.bytedance.bytewebview.WebViewClientListener;
import com.bytedance.bytewebview.cache.WebCacheManager;
import com.bytedance.bytewebview.config.ByteWebSettings;
import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.f.MonitorCallback;
import com.bytedance.bytewebview.f.MonitorInfo2;
import com.bytedance.bytewebview.f.WebViewMonitor;
import com.bytedance.news.preload.cache.model.CacheEntry;
import com.bytedance.news.preload.cache.PreloadCacheManager;
import com.bytedance.news.preload.cache.PreloadCacheUtil;
import com.bytedance.platform.godzilla.webview.RenderProcessGoneHandler;

/**
 * 解耦 web client 和监控之间的逻辑
 */
public class ByteWebClientWrapper implements View.OnAttachStateChangeListener {
    /**
     * Assigned only in bindWebView and null before that; loadCachedResponse uses it without a null
     * check, so requests must not reach the wrapper before binding.
     */
    public InnerWebView webView;

    /**
     * Every monitor call in this class is guarded by a null check, so before binding the
     * monitoring hooks are simply skipped.
     */
    public WebViewMonitor monitor; // 只有 bindWebView 的时候才创建
    /**
     * Per-instance switch for the StringLookup hooks only, and false until setMonitorEnabled is
     * called. WebViewMonitor calls depend on monitor being non-null, not on this flag.
     * StringLookup runs only when this flag and ByteWebSettings.isMonitorEnabled() are both true.
     */
    public boolean monitorEnabled;

    /**
     * Turns monitor collection on or off as visibility changes; has no effect before bindWebView
     * has created the monitor.
     */
    public void dispatchVisibility(boolean isVisible) {
        if (monitor != null) {
            monitor.setEnabled(isVisible);
        }
    }

    /**
     * Listeners are reached through the view that contains the inner WebView. Returns null when
     * the inner view is detached or its parent is some other ViewGroup, and every forwarding path
     * then quietly skips the listener.
     */
    private com.bytedance.bytewebview.WebView getParentWebView() {
        ViewParent parentView = webView.getParent();
        if (parentView instanceof com.bytedance.bytewebview.WebView) {
            return (com.bytedance.bytewebview.WebView) parentView;
        }
        return null;
    }

    /**
     * Null whenever getParentWebView is null, so callers must check before forwarding.
     */
    private WebViewClientListener getWebViewClient() {
        com.bytedance.bytewebview.WebView parentWebView = getParentWebView();
        if (parentWebView != null) {
            return parentWebView.getWebViewClient();
        }
        return null;
    }

    private com.bytedance.bytewebview.WebChromeClientListener getWebChromeClient() {
        com.bytedance.bytewebview.WebView parentWebView = getParentWebView();
        if (parentWebView != null) {
            return parentWebView.getWebChromeClient();
        }
        return null;
    }

    /**
     * Null until bindWebView; a second bind replaces it with a new instance.
     */
    public WebViewMonitor getMonitor() {
        return monitor;
    }

    /**
     * Null when no monitor exists yet, so callers must handle a missing result.
     */
    public MonitorInfo2 getMonitorInfo() {
        return monitor != null ? monitor.getMetrics() : null;
    }

    public void setMonitorEnabled(boolean monitorEnabled) {
        this.monitorEnabled = monitorEnabled;
    }

    /**
     * Dropped without being stored when called before bindWebView, and a later bind creates a new
     * monitor without this callback.
     */
    public void setMonitorCallback(MonitorCallback callback) {
        if (monitor != null) {
            monitor.setConfig(callback);
        }
    }

    /**
     * Client that bindWebView and setWebViewClient install on the inner view. Boolean callbacks
     * give the base class precedence: the listener is asked only when super returns false, so a
     * true from super hides the event from the listener.
     */
    public final ArticleIdChecker webViewClient = new ArticleIdChecker() {

        // Lookup chain: base client, then the parent's listener, then the caches. Example: if
        // super and the listener both return null and WebCacheManager holds the URL, the offline
        // response is served and onRequestIntercepted is not recorded for it.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A null request or a request without a URI leaves url null, and that null still goes
            // to the monitor and to loadCachedResponse.
            String url = null;
            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            if (ByteWebSettings.getInstance().isLogEnabled()) {
                ByteWebLog.log("bw_ByteWebClientWrapper", "byte_webview_shouldInterceptRequest url = " + url);
            }
            // Logged before any lookup, so every request is counted as started whether or not
            // something answers it.
            if (monitor != null) {
                monitor.onRequestStart(url);
            }

            // The listener is consulted only when the base client returns null, so a base response
            // always wins.
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
            if (webResourceResponse == null) {
                WebViewClientListener webViewClient = getWebViewClient();
                if (webViewClient != null) {
                    webResourceResponse = webViewClient.shouldInterceptRequest(getParentWebView(), request);
                }
            }

            // onRequestIntercepted covers only answers from the base client or listener; cache
            // hits are counted inside loadCachedResponse.
            if (webResourceResponse != null) {
                if (monitor != null) {
                    monitor.onRequestIntercepted(url);
                }
                return webResourceResponse;
            }
            // A null here leaves the platform to load the resource from the network.
            return loadCachedResponse(url);
        }

        // Same chain as the WebResourceRequest overload, for the older callback that passes only
        // the URL string.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (ByteWebSettings.getInstance().isLogEnabled()) {
                ByteWebLog.log("bw_ByteWebClientWrapper", "byte_webview_shouldInterceptRequest   url = " + url);
            }

            if (monitor != null) {
                monitor.onRequestStart(url);
            }

            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
            if (webResourceResponse == null) {
                WebViewClientListener webViewClient = getWebViewClient();
                if (webViewClient != null) {
                    webResourceResponse = webViewClient.shouldInterceptRequest(getParentWebView(), url);
                }
            }

            if (webResourceResponse != null) {
                if (monitor != null) {
                    monitor.onRequestIntercepted(url);
                }
                return webResourceResponse;
            }
            return loadCachedResponse(url);
        }

        // super runs before the monitor and listener see the error, so the listener gets the
        // handler after the base class has handled it.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            if (ByteWebSettings.getInstance().isLogEnabled()) {
                ByteWebLog.log("bw_ByteWebClientWrapper", "byte_webview_onReceivedSslError   ");
            }
            if(monitor != null) {
                monitor.onReceivedSslError(view, error);
            }

            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onReceivedSslError(getParentWebView(), handler, error);
            }
        }

        // Unlike the other forwarding methods, super runs last here, after the monitor,
        // StringLookup and the listener have seen the start.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (monitor != null) {
                monitor.onPageStarted(view, url);
            }

            // Both the global setting and this instance's flag must be on; either one false skips
            // StringLookup.
            if (ByteWebSettings.getInstance().isMonitorEnabled() && monitorEnabled) {
                StringLookup.getInstance().onPageStarted(view, url, favicon);
            }

            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onPageStarted(getParentWebView(), url, favicon);
            }
            super.onPageStarted(view, url, favicon);
        }

        // super runs first, then the monitor records load finish, then the listener is told.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (monitor != null) {
                monitor.onPageLoadFinished(view, url);
            }
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onPageFinished(getParentWebView(), url);
            }
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onReceivedLoginRequest(getParentWebView(), realm, account, args);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onReceivedHttpAuthRequest(getParentWebView(), handler, host, realm);
            }
        }

        // Only HTTP errors are passed to the monitor; the plain forwarding callbacks below do not
        // touch it.
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (monitor != null) {
                monitor.onReceivedHttpError(view, request, errorResponse);
            }
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onReceivedHttpError(getParentWebView(), request, errorResponse);
            }
        }

        // Example: super returns false and the listener returns true, so the key event is reported
        // as consumed.
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            boolean value = super.shouldOverrideKeyEvent(view, event);
            if (!value) {
                WebViewClientListener webViewClient = getWebViewClient();
                if (webViewClient != null) {
                    value = webViewClient.shouldOverrideKeyEvent(getParentWebView(), event);
                }
            }
            return value;
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onUnhandledKeyEvent(getParentWebView(), event);
            }
        }

        // The listener is notified only when super reports the crash unhandled, and its own return
        // value is discarded.
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            boolean handled = super.onRenderProcessGone(view, detail);
            if (!handled) {
                WebViewClientListener webViewClient = getWebViewClient();
                if (webViewClient != null) {
                    webViewClient.onRenderProcessGone(getParentWebView(), detail);
                }
            }
            // The return value comes solely from RenderProcessGoneHandler.handle, whatever super
            // or the listener did.
            return RenderProcessGoneHandler.handle(view, detail);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onReceivedClientCertRequest(getParentWebView(), request);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.doUpdateVisitedHistory(getParentWebView(), url, isReload);
            }
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onTooManyRedirects(getParentWebView(), cancelMsg, continueMsg);
            }
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onFormResubmission(getParentWebView(), dontResend, resend);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onScaleChanged(getParentWebView(), oldScale, newScale);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onPageCommitVisible(getParentWebView(), url);
            }
        }

        @Override
        public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
            super.onSafeBrowsingHit(view, request, threatType, callback);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onSafeBrowsingHit(getParentWebView(), request, threatType, callback);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onLoadResource(getParentWebView(), url);
            }
        }

        // Newer error callback carrying a WebResourceRequest; it feeds the monitor's
        // resource-error path, while the older overload below feeds onReceivedError with a code
        // and URL.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (monitor != null) {
                monitor.onReceivedResourceError(view, request, error);
            }
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onReceivedError(getParentWebView(), request, error);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (monitor != null) {
                monitor.onReceivedError(view, errorCode, failingUrl);
            }
            WebViewClientListener webViewClient = getWebViewClient();
            if (webViewClient != null) {
                webViewClient.onReceivedError(getParentWebView(), errorCode, description, failingUrl);
            }
        }

        // Same precedence as key events: the listener decides only URLs that super did not
        // override.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean value = super.shouldOverrideUrlLoading(view, request);
            if (!value) {
                WebViewClientListener webViewClient = getWebViewClient();
                if (webViewClient != null) {
                    value = webViewClient.shouldOverrideUrlLoading(getParentWebView(), request);
                }
            }
            return value;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean value = super.shouldOverrideUrlLoading(view, url);
            if (!value) {
                WebViewClientListener webViewClient = getWebViewClient();
                if (webViewClient != null) {
                    value = webViewClient.shouldOverrideUrlLoading(getParentWebView(), url);
                }
            }
            return value;
        }
    };

    /**
     * Chrome client installed by bindWebView and setWebChromeClient. Like webViewClient, it
     * forwards to the parent's listener with the parent view substituted for the inner one.
     */
    public final ContextHolder webChromeClient = new ContextHolder() {

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onHideCustomView();
            }
        }

        // Each progress step goes to the monitor whenever one exists, to StringLookup only when
        // both monitoring switches are on, and then to the listener.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (monitor != null) {
                monitor.onProgressChanged(newProgress);
            }
            if (ByteWebSettings.getInstance().isMonitorEnabled() && monitorEnabled) {
                StringLookup.getInstance().onProgressChanged(view, newProgress);
            }

            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(getParentWebView(), newProgress);
            }
        }

        // The monitor is told only that a title arrived; the title text goes only to super and the
        // listener.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (monitor != null) {
                monitor.onReceivedTitle();
            }
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onReceivedTitle(getParentWebView(), title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onReceivedIcon(getParentWebView(), icon);
            }
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onConsoleMessage(message, lineNumber, sourceID);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onGeolocationPermissionsHidePrompt();
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onPermissionRequest(request);
            }
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            super.onPermissionRequestCanceled(request);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onPermissionRequestCanceled(request);
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onReachedMaxAppCacheSize(spaceNeeded, quota, quotaUpdater);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onReachedMaxAppCacheSize(spaceNeeded, quota, quotaUpdater);
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onReceivedTouchIconUrl(getParentWebView(), url, precomposed);
            }
        }

        // The listener gets a new CustomViewCallbackStub, not the platform callback passed in.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onShowCustomView(view, new WebChromeClientListener.CustomViewCallbackStub() {
                });
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onShowCustomView(view, requestedOrientation, new WebChromeClientListener.CustomViewCallbackStub() {
                });
            }
        }

        // Not forwarded; the listener has no say in the progress view.
        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onRequestFocus(getParentWebView());
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            WebChromeClientListener webChromeClient = getWebChromeClient();
            if (webChromeClient != null) {
                webChromeClient.onCloseWindow(getParentWebView());
            }
        }

        @Override
        public boolean onJsTimeout() {
            boolean value = super.onJsTimeout();
            if (value) {
                WebChromeClientListener webChromeClient = getWebChromeClient();
                if (webChromeClient != null) {
                    value = webChromeClient.onJsTimeout();
                }
            }
            return value;
        }

        // The listener sees the console message only when super returned false.
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            boolean value = super.onConsoleMessage(consoleMessage);
            if (!value) {
                WebChromeClientListener webChromeClient = getWebChromeClient();
                if (webChromeClient != null) {
                    value = webChromeClient.onConsoleMessage(consoleMessage);
                }
            }
            return value;
        }

        // The listener receives a new FileChooserCallbackStub instead of filePathCallback and
        // fileChooserParams.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean value = super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            if (!value) {
                WebChromeClientListener webChromeClient = getWebChromeClient();
                if (webChromeClient != null) {
                    value = webChromeClient.onShowFileChooser(getParentWebView(), filePathCallback, new WebChromeClientListener.FileChooserCallbackStub() {
                    });
                }
            }
            return value;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            boolean value = super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            if (!value) {
                WebChromeClientListener webChromeClient = getWebChromeClient();
                if (webChromeClient != null) {
                    value = webChromeClient.onCreateWindow(getParentWebView(), isDialog, isUserGesture, resultMsg);
                }
            }
            return value;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            boolean value = super.onJsAlert(view, url, message, result);
            if (!value) {
                WebChromeClientListener webChromeClient = getWebChromeClient();
                if (webChromeClient != null) {
                    value = webChromeClient.onJsAlert(getParentWebView(), url, message, result);
                }
            }
            return value;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            boolean value = super.onJsConfirm(view, url, message, result);
            if (!value) {
                WebChromeClientListener webChromeClient = getWebChromeClient();
                if (webChromeClient != null) {
                    value = webChromeClient.onJsConfirm(getParentWebView(), url, message, result);
                }
            }
            return value;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            boolean value = super.onJsPrompt(view, url, message, defaultValue, result);
            if (!value) {
                WebChromeClientListener webChromeClient = getWebChromeClient();
                if (webChromeClient != null) {
                    value = webChromeClient.onJsPrompt(getParentWebView(), url, message, defaultValue, result);
                }
            }
            return value;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            boolean value = super.onJsBeforeUnload(view, url, message, result);
            if (!value) {
                WebChromeClientListener webChromeClient = getWebChromeClient();
                if (webChromeClient != null) {
                    value = webChromeClient.onJsBeforeUnload(getParentWebView(), url, message, result);
                }
            }
            return value;
        }
    };

    /**
     * Reinstalls the wrapper as the chrome client, so the given client goes to webChromeClient
     * through setClient and never replaces the wrapper on the view.
     */
    public void setWebChromeClient(WebChromeClient client) {
        if (webView != null) {
            // Before bindWebView, webView is null and only setClient runs; binding later installs
            // the wrapper.
            webView.superSetWebChromeClient(webChromeClient);
        }
        webChromeClient.setClient(client);
    }

    /**
     * 先查离线缓存，未命中时再查预加载缓存
     */
    private WebResourceResponse loadCachedResponse(String url) {
        // Lookup order is offline cache, then preload cache; each hit is counted on the monitor
        // before it is returned.
        WebResourceResponse webResourceResponse = null;
        // When the inner view forbids caching for this URL, both caches are skipped and the
        // request goes to the network.
        if (!webView.canLoadCache(url)) {
            return null;
        }

        // An offline hit returns at once, so the preload cache is never consulted for that URL.
        webResourceResponse = WebCacheManager.getInstance().getResponse(url);
        if (webResourceResponse != null) {
            // Read into a local because the enclosing method reaches the field through
            // ByteWebClientWrapper.this.
            WebViewMonitor monitor = ByteWebClientWrapper.this.monitor;
            if (monitor != null) {
                monitor.countJsBridge(url);
            }
            return webResourceResponse;
        }

        // With no PreloadCacheManager instance, the preload lookup is skipped and the method
        // returns null.
        if (PreloadCacheManager.getInstance() != null) {
            CacheEntry entry = ByteWebSettings.getInstance().getPreloadEntry(url);
            if (entry != null) {
                WebViewMonitor monitor = ByteWebClientWrapper.this.monitor;
                if (monitor != null) {
                    monitor.countResourceLoad(url);
                }
                // The hit is recorded before the response is built, so it counts even if
                // createResponse returns null.
                PreloadCacheUtil.recordHit(url);
                return ByteWebSettings.getInstance().createResponse(entry);
            }
        }
        return null;
    }

    /**
     * Mirrors setWebChromeClient: the wrapper stays installed on the view and the given client is
     * handed to webViewClient through setClient.
     */
    public void setWebViewClient(WebViewClient client) {
        if (webView != null) {
            webView.superSetWebViewClient(webViewClient);
        }
        webViewClient.setClient(client);
    }

    /**
     * Called for each loadUrl on the inner view. A null URL returns at once, so it reaches neither
     * the monitor, StringLookup nor the log.
     */
    public void onLoadUrl(WebView view, String url) {
        if (url == null) {
            return;
        }
        if (monitor != null) {
            monitor.onLoadUrl(view, url);
        }

        if (ByteWebSettings.getInstance().isMonitorEnabled() && monitorEnabled) {
            StringLookup.getInstance().onLoadUrl(view, url);
        }

        if (ByteWebSettings.getInstance().isLogEnabled()) {
            ByteWebLog.log("bw_ByteWebClientWrapper", "load url, page_original_url = " + url);
        }
    }

    /**
     * A focus change reaches only the monitor, through notifyCollectorsFinish, whether focus was
     * gained or lost.
     */
    public void onWindowFocusChanged(WebView view, boolean hasFocus) {
        if (monitor != null) {
            monitor.notifyCollectorsFinish(view, hasFocus);
        }
    }

    /**
     * Binds this wrapper to one inner view. Each call adds this object as an attach listener again
     * and replaces the monitor, dropping any callback set on the old one.
     */
    public void bindWebView(InnerWebView webView) {
        // Installed through the super setters so the wrapper clients themselves sit on the
        // platform view, ahead of any app client.
        webView.superSetWebViewClient(webViewClient);
        webView.superSetWebChromeClient(webChromeClient);

        webView.addOnAttachStateChangeListener(this);
        this.monitor = new WebViewMonitor(webView);
        // Assigned last, after the monitor exists, so once webView is set the cache and monitor
        // paths are both usable.
        this.webView = webView;
    }

    /**
     * The cast relies on v being a WebView; bindWebView registers this listener only on the inner
     * view.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (monitor != null) {
            monitor.markLoadTime((WebView) v);
        }
    }

    /**
     * Detaching from the window is reported to the monitor as the page finishing.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        if (monitor != null) {
            monitor.onPageFinished((WebView) v);
        }
    }
}
