/*
 * Exposes native operations to script running in a WebView and sends each incoming call either to
 * a named handler object or to an annotated method on this class. dispatch checks the handlers map
 * first and falls back to the JsBridgeRegistry, which the constructor registers this instance
 * with; unregister undoes that and tells each handler it is being torn down. Replies go through
 * sendResult or sendResultWithMessage, which wrap a code, an optional message and a data object
 * and pass them to the JsSender, while page events such as visibility and step changes go through
 * postPageEvent. The host activity is held weakly and read again on each call. A single
 * pendingCallbackId carries a login request across the login flow and is answered by the login
 * callbacks or by onShow, whichever runs first.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.bytedance.article.common.jsbridge.JsBridgeRegistry;
import com.bytedance.article.common.jsbridge.annotation.JsCallbackId;
import com.bytedance.article.common.jsbridge.annotation.JsMethod;
import com.bytedance.article.common.jsbridge.annotation.JsParam;
import com.bytedance.article.common.jsbridge.annotation.JsResult;
import com.bytedance.ug.sdk.pedometer.api.ContextHolder;
import com.bytedance.ug.sdk.pedometer.api.StepCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.AuthCallback;
import com.bytedance.ug.sdk.luckycat.api.browser.BrowserHost;
import com.bytedance.ug.sdk.luckycat.api.callback.LoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.QrScanCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardVideoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ShareContent;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatActiveStatusManager;
import com.bytedance.ug.sdk.luckycat.impl.core.ActivityTracker;
import com.bytedance.ug.sdk.luckycat.impl.core.CalendarReminderManager;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.network.task.HttpRequestTask;
import com.bytedance.ug.sdk.luckycat.impl.timing.TimeSyncManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.AppUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Set through setFromTab. statusBar accepts it in place of the host being a
     * LuckyCatBrowserActivity, and the task_action visible event reports it to the page as
     * from_tab.
     */
    public boolean fromTab;
    /**
     * dispatch falls back to this when a function name has no entry in handlers. This instance is
     * registered with it in the constructor and removed again in unregister.
     */
    public JsBridgeRegistry registry = new JsBridgeRegistry();
    /**
     * Held weakly so the bridge does not keep a finished activity alive. Each use reads it again,
     * and most methods answer "context null" or "failed" when it has been cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Outgoing channel to the page: sendCallback carries replies addressed to a callback id, and
     * sendEvent carries unprompted page events. When it is null, postToPage and postPageEvent drop
     * the output without error.
     */
    public final JsSender listener;
    /**
     * Callback id of the login request still waiting for an answer. Only one is held, so a second
     * login request replaces the first, and the first never gets a reply.
     */
    public String pendingCallbackId;
    /**
     * True between onShow and the next onHide, so onHide posts at most one invisible event for
     * each visible period.
     */
    public boolean pageVisible;
    /**
     * Maps function names to handler objects that take priority over the registry. It is filled
     * first by LuckyCatManager.registerJsBridge and then by registerHandlers, so on a duplicate
     * name the registerHandlers entry wins.
     */
    public final Map<String, JsMessageHandler> handlers;
    /**
     * Used only by luckycatWebViewSettings to change the text zoom.
     */
    public WebView webView;
    /**
     * Optional host supplied through setTaskTab. When present, it gets the first chance to consume
     * a luckycatClose request before the activity is finished.
     */
    public BrowserHost taskTab;

    /**
     * Static forwarders like this one let anonymous callbacks and other classes reach private
     * state and methods. This setter returns the value it stores.
     */
    public static String setPendingCallbackId(JsBridge bridge, String callbackId) {
        bridge.pendingCallbackId = callbackId;
        return callbackId;
    }

    public static String getPendingCallbackId(JsBridge bridge) {
        return bridge.pendingCallbackId;
    }

    public static Activity getActivity(JsBridge bridge) {
        return bridge.getActivity();
    }

    public static void sendResult(JsBridge bridge, String jsCallbackId, int code, JSONObject data) {
        bridge.sendResult(jsCallbackId, code, data);
    }

    public static void sendResultWithMessage(JsBridge bridge, String jsCallbackId, int code, JSONObject data, String msg) {
        bridge.sendResultWithMessage(jsCallbackId, code, data, msg);
    }

    public void setFromTab(boolean fromTab) {
        this.fromTab = fromTab;
    }

    /**
     * Sends an object that is already built under the page's callback id, without adding an
     * envelope. The send* helpers build their envelope and then end up here.
     */
    public void postToPage(String jsCallbackId, JSONObject jsCallback) {
        JsSender jsSender = this.listener;
        if (jsSender != null) {
            jsSender.sendCallback(jsCallbackId, jsCallback);
        }
    }

    /**
     * Returns false for a null message, or for a name mapped to a null handler. A name present in
     * handlers is never passed on to the registry, even when its handler returns false. For
     * example, luckycatDownloadAppAd reaches the AppAdJsHandler from registerHandlers, while a
     * name with no entry in the map goes to registry.invoke with the same name, params and
     * callback id.
     */
    public boolean dispatch(JsMessage jsMessage, JSONObject jsObj) {
        boolean invokeResult;
        if (jsMessage == null) {
            return false;
        }
        Set<String> keys = this.handlers.keySet();
        // The check is on key presence and not on the value, so a null value still blocks the
        // registry fallback.
        if (!keys.contains(jsMessage.funcName)) {
            invokeResult = this.registry.invoke(jsMessage.funcName, jsMessage.params, jsMessage.callbackId, jsObj);
        } else {
            JsMessageHandler handler = this.handlers.get(jsMessage.funcName);
            if (handler != null) {
                invokeResult = handler.handleMessage(jsMessage, jsObj);
            } else {
                invokeResult = false;
            }
        }
        return invokeResult;
    }

    public boolean isBrowserActivity(Context context) {
        return context instanceof LuckyCatBrowserActivity;
    }

    /**
     * Returns null both when no reference was ever set and when the activity has been collected.
     */
    private Activity getActivity() {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * This method and signIn only ask TimeSyncManager for server time, tagged with a scene string
     * equal to the function name. Nothing is returned to the page.
     */
    @JsMethod("openTreasureBox")
    public void openTreasureBox() {
        TimeSyncManager.getInstance().requestServerTime("openTreasureBox");
    }

    @JsMethod("signIn")
    public void signIn() {
        TimeSyncManager.getInstance().requestServerTime("signIn");
    }

    /**
     * Finishes the host only when it is a LuckyCatBrowserActivity that is not already finishing or
     * destroyed. Any other host stays open, and the page gets no reply in any case. isDestroyed
     * exists only from API 17, so on older devices only isFinishing guards the call. Every
     * throwable is swallowed.
     */
    @JsMethod("close")
    private void closePage() {
        Activity activity;
        try {
            if (this.activityRef != null) {
                activity = this.activityRef.get();
            } else {
                activity = null;
            }
            if (activity != null) {
                if (isBrowserActivity(activity)) {
                    boolean isDestroyed = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        isDestroyed = activity.isDestroyed();
                    }
                    if (!activity.isFinishing() && !isDestroyed) {
                        activity.finish();
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Answers a login request left in pendingCallbackId using the login state at this moment.
     * Logged in gives code 1, status 1 and "success"; logged out gives code 0, status 2 and
     * "cancel". The field is cleared even when it was empty, so each pending id is answered at
     * most once.
     */
    private void sendPendingResult() {
        int resultCode;
        String msg;
        JSONObject data = new JSONObject();
        if (LuckyCatManager.getInstance().isLoggedIn()) {
            resultCode = 1;
            msg = "success";
        } else {
            resultCode = 2;
            msg = "cancel";
        }
        try {
            data.put("status", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(this.pendingCallbackId)) {
            // Only status 1 turns into envelope code 1; the cancel status 2 is reported with code
            // 0.
            sendResultWithMessage(this.pendingCallbackId, resultCode == 1 ? 1 : 0, data, msg);
        }
        this.pendingCallbackId = null;
    }

    /**
     * Called when the page becomes visible. The visibility event goes out first, then any waiting
     * login result, then each handler's onResume. An exception in one handler does not stop the
     * others. LuckyCatManager decides between the legacy visible event and the luckycatVisible
     * event.
     */
    public void onShow() {
        this.pageVisible = true;
        if (LuckyCatManager.getInstance().useLegacyVisibleEvent()) {
            sendVisibility(true);
        } else {
            sendLuckycatVisibility(true);
        }
        LuckyCatLogger.debug("luckycat:LuckyCatJsBridge", "page visible");
        // If no login callback has answered yet, the page gets the login state as it stands now.
        sendPendingResult();
        Collection<JsMessageHandler> values = this.handlers.values();
        for (JsMessageHandler handler : values) {
            if (handler != null) {
                try {
                    handler.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the invisible event only when the page was marked visible and the activity is still
     * present and not finishing, so hiding during finish sends nothing. pageVisible is cleared
     * even when no event is posted. The handler loop below runs on every call, whether or not the
     * page was visible.
     */
    public void onHide() {
        if (this.pageVisible) {
            this.pageVisible = false;
            WeakReference<Activity> weakReference = this.activityRef;
            Activity activity = null;
            if (weakReference != null) {
                activity = weakReference.get();
            }
            if (activity != null && !activity.isFinishing()) {
                if (LuckyCatManager.getInstance().useLegacyVisibleEvent()) {
                    sendVisibility(false);
                } else {
                    sendLuckycatVisibility(false);
                }
                LuckyCatLogger.debug("luckycat:LuckyCatJsBridge", "page inVisible");
            }
        }
        Collection<JsMessageHandler> values = this.handlers.values();
        for (JsMessageHandler handler : values) {
            if (handler != null) {
                try {
                    handler.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Legacy event names visible and invisible, with code 1, message "success" and no data field.
     * sendLuckycatVisibility adds an empty data object and uses different event names.
     */
    public void sendVisibility(boolean visible) {
        try {
            JSONObject param = new JSONObject();
            param.put("code", 1);
            param.put("message", "success");
            postPageEvent(visible ? "visible" : "invisible", param);
        } catch (Exception e) {
        }
    }

    /**
     * Replies with a flat object holding code 1 and is_activated through postToPage, instead of
     * the code/message/data envelope that the luckycat-prefixed methods use.
     */
    @JsMethod("get_active_status")
    public void getActiveStatus(@JsCallbackId String jsCallbackId) {
        try {
            JSONObject param = new JSONObject();
            param.put("code", 1);
            param.put("is_activated", LuckyCatActiveStatusManager.getInstance().isActive());
            postToPage(jsCallbackId, param);
        } catch (Throwable th) {
        }
    }

    /**
     * Synchronous form: it writes height into the result object passed in and returns true. It
     * returns false only if writing the field throws.
     */
    @JsMethod("get_status_bar_height")
    public boolean getStatusBarHeight(@JsResult JSONObject param) {
        try {
            param.put("height", LuckyCatManager.getInstance().getStatusBarHeight());
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Removes this instance from the registry, then calls onDestroy on each handler. A handler
     * that throws is logged, and the loop continues so the rest are still told.
     */
    public void unregister() {
        this.registry.unregister(this);
        for (JsMessageHandler handler : this.handlers.values()) {
            if (handler != null) {
                try {
                    handler.onDestroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the clipboard through the application context from LuckyCatManager. A read or JSON
     * failure becomes code 0 with the throwable's text as the message.
     */
    @JsMethod("luckycatCheckClipboard")
    public void checkClipboard(@JsCallbackId String callbackId) {
        String clipboardText = ClipboardUtils.getClipboardText(LuckyCatManager.getInstance().getContext());
        try {
            JSONObject object = new JSONObject();
            object.put("text", clipboardText);
            sendResultWithMessage(callbackId, 1, object, "success");
        } catch (Throwable throwable) {
            sendResultWithMessage(callbackId, 0, null, throwable.toString());
        }
    }

    @JsMethod("luckycatIsStepCountSupport")
    public void isSupportPedometer(@JsCallbackId String callbackId) {
        // Support is queried twice, once for the code and once for the message. The pairs are code
        // 1 with "success" or code 0 with "failed".
        sendResultWithMessage(callbackId, ContextHolder.isStepCountSupported() ? 1 : 0, null, ContextHolder.isStepCountSupported() ? "success" : "failed");
    }

    /**
     * An empty url is ignored without a reply. The activity may be null and is passed as it is to
     * handleOpenUrl. Its boolean result is dropped here, while luckycatOpenSchema returns it to
     * the page.
     */
    @JsMethod("openPage")
    public void openPolarisPage(@JsParam("url") String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = null;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        LuckyCatManager.getInstance().handleOpenUrl(activity, url);
    }

    /**
     * Same shape as openPage, but the url goes to canHandleUrl, and the page gets no reply.
     */
    @JsMethod("openThirdPage")
    public void openThirdPage(@JsParam("url") String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = null;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        LuckyCatManager.getInstance().canHandleUrl(activity, url);
    }

    /**
     * Replies with code 0 and "context null" when the activity is gone. Otherwise it hands off to
     * LuckyCatManager.startLogin with a QrScanCallback and sends nothing itself.
     */
    @JsMethod("luckycatScanQrcode")
    public void startQrScan(@JsCallbackId String callbackId) {
        Activity activity = getActivity();
        if (activity == null) {
            sendResultWithMessage(callbackId, 0, null, "context null");
            return;
        }
        LuckyCatManager.getInstance().startLogin(activity, new QrScanCallback() {
        });
    }

    @JsMethod("luckycatUnregisterStepListener")
    public void unRegisterPedometerListener(@JsCallbackId String callbackId) {
        // The listener is removed first. The reply then reflects only whether step counting is
        // supported, not whether a listener had been registered.
        ContextHolder.unregisterStepListener();
        boolean supportStep = ContextHolder.isStepCountSupported();
        sendResultWithMessage(callbackId, supportStep ? 1 : 0, null, supportStep ? "success" : "failed");
    }

    /**
     * For example, a count of 1234 posts luckycatCurrentStepChange with {code:1,
     * data:{count:1234}, message:"success"}. JSON errors are swallowed, and no event goes out.
     */
    private void sendStepCount(int count) {
        try {
            JSONObject param = new JSONObject();
            param.put("code", 1);
            JSONObject data = new JSONObject();
            data.put("count", count);
            param.put("data", data);
            param.put("message", "success");
            postPageEvent("luckycatCurrentStepChange", param);
        } catch (Exception e) {
        }
    }

    /**
     * Copies the common parameters into the result object passed in. Every path returns true,
     * including a null object and a put failure, where the object may be left partly filled.
     */
    @JsMethod("appCommonParams")
    public boolean addCommonParams(@JsResult JSONObject paramsObj) {
        if (paramsObj != null) {
            Map<String, String> params = new HashMap<>();
            LuckyCatManager.getInstance().fillCommonParams(params, false);
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    paramsObj.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * Unlike get_status_bar_height, this measures through StatusBarUtils with the application
     * context and reports the value under status_bar_height inside the envelope.
     */
    @JsMethod("luckycatGetStatusBarHeight")
    public void getStatusBarHeight(@JsCallbackId String callbackId) {
        try {
            JSONObject object = new JSONObject();
            object.put("status_bar_height", StatusBarUtils.getStatusBarHeight(LuckyCatManager.getInstance().getContext(), false));
            sendResultWithMessage(callbackId, 1, object, "success");
        } catch (Throwable throwable) {
            sendResultWithMessage(callbackId, 0, null, throwable.toString());
        }
    }

    /**
     * is_login is 1 or 0 inside data. The envelope code stays 1 whether or not the user is logged
     * in; code 0 appears only on a JSON failure.
     */
    @JsMethod("luckycatIsLogin")
    public void isLogin(@JsCallbackId String callbackId) {
        JSONObject data = new JSONObject();
        boolean isLogin = LuckyCatManager.getInstance().isLoggedIn();
        try {
            data.put("is_login", isLogin ? 1 : 0);
            sendResultWithMessage(callbackId, 1, data, "success");
        } catch (JSONException e) {
            sendResultWithMessage(callbackId, 0, data, e.toString());
        }
    }

    /**
     * Older form: code and is_login sit side by side in one flat object sent through postToPage.
     * Only a JSON failure falls back to the envelope.
     */
    @JsMethod("is_login")
    public void oldIsLogin(@JsCallbackId String callbackId) {
        JSONObject data = new JSONObject();
        boolean isLogin = LuckyCatManager.getInstance().isLoggedIn();
        try {
            data.put("code", 1);
            data.put("is_login", isLogin ? 1 : 0);
            postToPage(callbackId, data);
        } catch (JSONException e) {
            sendResultWithMessage(callbackId, 0, data, e.toString());
        }
    }

    /**
     * When the package named in the check is installed, the work moves to RequestExecutor and
     * LuckyCatManager.getAdInfo with an AuthCallback, and this method sends nothing itself.
     * Otherwise it replies with error_code 90021 and envelope code -1. luckycatAuthWX uses code 0
     * for the same case.
     */
    @JsMethod("wx_auth")
    public void oldWxAuth(@JsCallbackId String callbackId) {
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            RequestExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LuckyCatManager.getInstance().getAdInfo(new AuthCallback() {
                    });
                }
            });
            // The early return keeps the not-installed reply below from also being sent.
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("error_code", 90021);
            data.put("error_msg", "wx_not_install");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResult(callbackId, -1, data);
    }

    /**
     * Same flow as wx_auth, but the reply for a missing app carries code 0 instead of -1.
     */
    @JsMethod("luckycatAuthWX")
    public void wxAuth(@JsCallbackId String callbackId) {
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            RequestExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LuckyCatManager.getInstance().getAdInfo(new AuthCallback() {
                    });
                }
            });
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("error_code", 90021);
            data.put("error_msg", "wx_not_install");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResult(callbackId, 0, data);
    }

    /**
     * A missing activity gives code 0. A task tab that consumes the back press answers "task tab
     * close", and the activity stays open. Otherwise "browser close" is posted before finish() is
     * requested. Unlike close, this finishes the activity whatever its class.
     */
    @JsMethod("luckycatClose")
    private void close(@JsCallbackId String jsCallbackId) {
        Activity activity;
        try {
            if (this.activityRef != null) {
                activity = this.activityRef.get();
            } else {
                activity = null;
            }
            if (activity == null) {
                sendResult(jsCallbackId, 0, null);
                return;
            }
            BrowserHost browserHost = this.taskTab;
            // consumeBackPress returning true means the tab handled the request itself, so the
            // activity must not also be finished.
            if (browserHost != null && browserHost.consumeBackPress()) {
                sendResultWithMessage(jsCallbackId, 1, null, "task tab close");
                return;
            }
            boolean isDestroyed = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDestroyed = activity.isDestroyed();
            }
            sendResultWithMessage(jsCallbackId, 1, null, "browser close");
            if (!activity.isFinishing() && !isDestroyed) {
                activity.finish();
            }
        } catch (Throwable throwable) {
            sendResultWithMessage(jsCallbackId, 0, null, throwable.toString());
        }
    }

    /**
     * Same parameters as appCommonParams, but sent back inside the envelope. On a JSON failure the
     * partly filled data still goes back with code 0.
     */
    @JsMethod("luckycatAppCommonParams")
    public void addCommonParams(@JsCallbackId String callbackId) {
        Map<String, String> params = new HashMap<>();
        LuckyCatManager.getInstance().fillCommonParams(params, false);
        JSONObject data = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
            sendResultWithMessage(callbackId, 1, data, "success");
        } catch (JSONException e) {
            sendResultWithMessage(callbackId, 0, data, e.toString());
        }
    }

    public void setTaskTab(BrowserHost tab) {
        this.taskTab = tab;
    }

    /**
     * Lets the step listener's anonymous callback reach the private sendStepCount.
     */
    public static void notifyStepCount(JsBridge bridge, int count) {
        bridge.sendStepCount(count);
    }

    /**
     * Newer visibility event: luckycatVisible or luckycatInvisible, carrying code 1, an empty data
     * object and "success".
     */
    public void sendLuckycatVisibility(boolean visible) {
        try {
            JSONObject param = new JSONObject();
            param.put("code", 1);
            param.put("data", new JSONObject());
            param.put("message", "success");
            postPageEvent(visible ? "luckycatVisible" : "luckycatInvisible", param);
        } catch (Exception e) {
        }
    }

    /**
     * Synchronous clipboard read into the result object. text stays empty when no activity
     * reference was ever set. A put failure is only logged, and the method still returns true.
     */
    @JsMethod("checkClipboard")
    public boolean checkClipboard(@JsResult JSONObject paramsObj) {
        Activity activity;
        String text = "";
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        } else {
            activity = null;
        }
        if (this.activityRef != null) {
            text = ClipboardUtils.getClipboardText(activity);
        }
        try {
            paramsObj.put("text", text);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Registers a listener that forwards each change as a luckycatCurrentStepChange page event,
     * then replies once with the current count. The reply code reflects step support, but the
     * message is "success" either way. When LuckyCatManager reports debug mode, toasts show the
     * support state and each step.
     */
    @JsMethod("luckycatRegisterStepListener")
    public void registerPedometerListener(@JsCallbackId final String callbackId) {
        ContextHolder.registerStepListener(new StepCallback() {
            @Override
            public void onStepChanged(int stepCount) {
                JsBridge.notifyStepCount(JsBridge.this, stepCount);
                if (LuckyCatManager.getInstance().isDebug()) {
                    Toast.makeText(JsBridge.this.getActivity(), "current step :" + stepCount, Toast.LENGTH_SHORT).show();
                }
            }
        });
        JSONObject data = new JSONObject();
        try {
            // The count comes from ContextHolder at registration time, so the first reply may come
            // before any listener event.
            data.put("count", ContextHolder.getStepCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (LuckyCatManager.getInstance().isDebug()) {
            Toast.makeText(getActivity(), ContextHolder.isStepCountSupported() ? "support walk" : "not support walk", Toast.LENGTH_SHORT).show();
        }
        sendResultWithMessage(callbackId, ContextHolder.isStepCountSupported() ? 1 : 0, data, "success");
    }

    /**
     * Prefers the top activity from ActivityTracker over the bridge's own activity, then does
     * nothing unless that activity is a LuckyCatBrowserActivity or the bridge is fromTab. "white"
     * turns dark text off and "black" turns it on. Any other value changes nothing but still
     * returns true, as does any swallowed throwable.
     */
    @JsMethod("statusBar")
    public boolean changeStatusBarColor(@JsParam("color") String color) {
        try {
            Activity activity = ActivityTracker.getInstance().getTopActivity();
            if (activity == null) {
                activity = this.activityRef.get();
            }
            if (activity == null) {
                return false;
            }
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
            boolean fromTabBrowser = false;
            // The check uses the chosen activity, which may be the top activity and not this
            // bridge's own.
            if ((activity instanceof LuckyCatBrowserActivity) || this.fromTab) {
                fromTabBrowser = true;
            }
            if (!fromTabBrowser) {
                return false;
            }
            if ("white".equals(color)) {
                StatusBarUtils.setStatusBarDarkText(activity.getWindow(), false);
            } else if ("black".equals(color)) {
                StatusBarUtils.setStatusBarDarkText(activity.getWindow(), true);
            }
        } catch (Throwable th) {
        }
        return true;
    }

    @JsMethod("luckycatSendRedDot")
    public void sendRedDot(@JsParam("key") String key, @JsCallbackId String callbackId) {
        // The page's key is used as the scene for the server-time request. The reply is sent at
        // once and does not wait for that request.
        TimeSyncManager.getInstance().requestServerTime(key);
        sendResultWithMessage(callbackId, 1, null, "success");
    }

    /**
     * Nothing happens when text is empty or the activity is gone. Otherwise the text is passed to
     * LuckyCatManager.launchPage, and the page gets no reply.
     */
    @JsMethod("awardToast")
    public void awardToast(@JsParam("text") String text, @JsParam("show_short") boolean isShort) {
        Activity activity = null;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (!TextUtils.isEmpty(text) && activity != null) {
            LuckyCatManager.getInstance().launchPage(activity, text);
        }
    }

    /**
     * Maps CalendarReminderManager results: 1 means the event exists (code 1, message "true"), 3
     * gives "permission denied", and any other value gives "false". The reply is sent from the
     * callback, not from this method.
     */
    @JsMethod("luckycatCheckCalendarEvent")
    public void checkCalendarEvent(@JsCallbackId final String callbackId, @JsParam("remind_title") String remindTitle) {
        Activity activity = getActivity();
        if (activity != null) {
            CalendarReminderManager.getInstance().hasEvent(activity, remindTitle, new CalendarReminderManager.ResultCallback() {
                @Override
                public void onResult(int result) {
                    if (result == 1) {
                        JsBridge.this.sendResultWithMessage(callbackId, 1, null, "true");
                    } else {
                        JsBridge.this.sendResultWithMessage(callbackId, 0, null, result == 3 ? "permission denied" : "false");
                    }
                }
            });
        } else {
            sendResultWithMessage(callbackId, 0, null, "failed");
        }
    }

    /**
     * Result 1 is "success", 3 is "permission denied", and anything else is "failed". A missing
     * activity fails right away without touching the calendar.
     */
    @JsMethod("luckycatDeleteCalendarEvent")
    public void deleteCalendarEvent(@JsCallbackId final String callbackId, @JsParam("remind_title") String remindTitle) {
        Activity activity = getActivity();
        if (activity != null) {
            CalendarReminderManager.getInstance().deleteEvent(activity, remindTitle, new CalendarReminderManager.ResultCallback() {
                @Override
                public void onResult(int result) {
                    if (result == 1) {
                        JsBridge.this.sendResultWithMessage(callbackId, 1, null, "success");
                    } else {
                        JsBridge.this.sendResultWithMessage(callbackId, 0, null, result == 3 ? "permission denied" : "failed");
                    }
                }
            });
        } else {
            sendResultWithMessage(callbackId, 0, null, "failed");
        }
    }

    /**
     * Returns quietly, with no reply, when the activity is gone or text is empty. Otherwise it
     * calls launchPage like awardToast.
     */
    @JsMethod("toast")
    public void oldToast(@JsParam("text") String text, @JsParam("icon_type") String iconType) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(text) && activity != null) {
            LuckyCatManager.getInstance().launchPage(activity, text);
        }
    }

    @JsMethod("luckycatSyncTime")
    public void syncTime(@JsParam("scene") String scene, @JsCallbackId String callbackId) {
        String realScene;
        // An empty or null scene is replaced by the literal "unkonw" before notifyService. The
        // page is answered "success" immediately.
        if (TextUtils.isEmpty(scene)) {
            realScene = "unkonw";
        } else {
            realScene = scene;
        }
        LuckyCatManager.getInstance().notifyService(realScene);
        sendResultWithMessage(callbackId, 1, null, "success");
    }

    /**
     * Unlike toast and awardToast, this passes the activity and text on without null or empty
     * checks, and it always replies "success".
     */
    @JsMethod("luckycatToast")
    public void toast(@JsParam("text") String text, @JsCallbackId String callbackId) {
        LuckyCatManager.getInstance().launchPage(getActivity(), text);
        sendResultWithMessage(callbackId, 1, null, "success");
    }

    /**
     * text_zoom goes straight to WebSettings.setTextZoom, which takes a percentage, so 120 makes
     * text a fifth larger than the default of 100. The reply is the literal "successs" even when
     * no WebView is attached.
     */
    @JsMethod("luckycatWebViewSettings")
    public void updateWebViewSetting(@JsParam("text_zoom") int text_zoom, @JsCallbackId String callbackId) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setTextZoom(text_zoom);
        }
        sendResultWithMessage(callbackId, 1, null, "successs");
    }

    /**
     * Missing data fields fall back to an empty title and zeros, which go unchanged to
     * CalendarReminderManager.addEvent. The callback maps result 1 to "success", 3 to "permission
     * denied" and anything else to "failed".
     */
    @JsMethod("luckycatAddCalendarEvent")
    public void addCalendarEvent(@JsCallbackId final String callbackId, @JsParam("data") JSONObject data) {
        Activity activity = getActivity();
        if (activity != null) {
            String remindTitle = "";
            int remindTime = 0;
            int durationMinutes = 0;
            int remindCount = 0;
            if (data != null) {
                remindTitle = data.optString("remind_title", "");
                remindTime = data.optInt("remind_time", 0);
                durationMinutes = data.optInt("duration_minutes", 0);
                remindCount = data.optInt("remind_count", 0);
            }
            CalendarReminderManager.getInstance().addEvent(activity, remindTitle, remindTime, durationMinutes, remindCount, new CalendarReminderManager.ResultCallback() {
                @Override
                public void onResult(int result) {
                    if (result == 1) {
                        JsBridge.this.sendResultWithMessage(callbackId, 1, null, "success");
                    } else {
                        JsBridge.this.sendResultWithMessage(callbackId, 0, null, result == 3 ? "permission denied" : "failed");
                    }
                }
            });
        } else {
            sendResultWithMessage(callbackId, 0, null, "failed");
        }
    }

    /**
     * Checks for the named package first. When it is absent, the reply has code 0 and error_code
     * 90021. Otherwise auth_info goes to requestDataFor on RequestExecutor with an AuthCallback,
     * and this method sends no reply itself.
     */
    @JsMethod("luckycatAuthAlipay")
    public void aplipayAuth(@JsParam("auth_info") final String authInfo, @JsCallbackId String callbackId) {
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            JSONObject data = new JSONObject();
            try {
                data.put("error_code", 90021);
                data.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(callbackId, 0, data);
            return;
        }
        RequestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LuckyCatManager.getInstance().requestDataFor(authInfo, new AuthCallback() {
                });
            }
        });
    }

    /**
     * Maps each package name to 1 or 0. For example, ["a.b","c.d"] with only a.b present gives
     * apps_installed {a.b:1, c.d:0}. A null list still answers "success" with empty data. Any
     * throw while building replies code 0 with the throwable's text, and apps_installed is not yet
     * added at that point.
     */
    @JsMethod("luckycatCheckAppsInstalled")
    public void checkAppsInstalled(@JsParam("pkg_list") JSONArray pkgListConfig, @JsCallbackId String callbackId) {
        JSONObject data = new JSONObject();
        try {
            if (pkgListConfig != null) {
                JSONObject pkgListInfo = new JSONObject();
                for (int idx = 0; idx < pkgListConfig.length(); idx++) {
                    String pkgName = pkgListConfig.getString(idx);
                    boolean installed = AppUtils.isAppInstalled(pkgName);
                    pkgListInfo.put(pkgName, installed ? 1 : 0);
                }
                data.put("apps_installed", pkgListInfo);
            }
            sendResultWithMessage(callbackId, 1, data, "success");
        } catch (Throwable throwable) {
            sendResultWithMessage(callbackId, 0, data, throwable.toString());
        }
    }

    /**
     * Checks the reference and its activity before reading it again. ShareContent.fromJson turns
     * data into share content, and the boolean from showDialog decides the code and message.
     */
    @JsMethod("luckycatDirectShare")
    public void directShare(@JsCallbackId String callbackId, @JsParam("data") JSONObject data) {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference == null || weakReference.get() == null) {
            sendResultWithMessage(callbackId, 0, null, "context null");
            return;
        }
        Activity activity = this.activityRef.get();
        ShareContent content = ShareContent.fromJson(data);
        boolean shareSusccess = LuckyCatManager.getInstance().showDialog(activity, content);
        sendResultWithMessage(callbackId, shareSusccess ? 1 : 0, null, shareSusccess ? "success" : "failed");
    }

    /**
     * Only a LuckyCatBrowserActivity host can hide the named element. Any other host, including a
     * collected one, gets code 0 and "not LuckyCatBrowserActivity".
     */
    @JsMethod("luckycatHideView")
    public void hideView(@JsParam("view") String view, @JsCallbackId String callbackId) {
        if (this.activityRef.get() instanceof LuckyCatBrowserActivity) {
            LuckyCatBrowserActivity temp = (LuckyCatBrowserActivity) this.activityRef.get();
            temp.hideElement(view);
            sendResultWithMessage(callbackId, 1, null, "success");
            return;
        }
        sendResultWithMessage(callbackId, 0, null, "not LuckyCatBrowserActivity");
    }

    /**
     * An empty schema fails right away. Otherwise handleOpenUrl's boolean becomes code 1 with
     * "success" or code 0 with "failed". The activity may be null when it is passed on.
     */
    @JsMethod("luckycatOpenSchema")
    public void openLuckyCatSchema(@JsParam("schema") String schema, @JsCallbackId String callbackId) {
        if (TextUtils.isEmpty(schema)) {
            sendResultWithMessage(callbackId, 0, null, "failed");
            return;
        }
        Activity activity = null;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        boolean shareSusccess = LuckyCatManager.getInstance().handleOpenUrl(activity, schema);
        sendResultWithMessage(callbackId, shareSusccess ? 1 : 0, null, shareSusccess ? "success" : "failed");
    }

    /**
     * Only type "task_action" with status 1 has an effect: it posts a visible event whose code is
     * the string "1", plus from_tab. No reply is ever sent through the callback id.
     */
    @JsMethod("page_state_change")
    public void pageStateChange(@JsParam("type") String type, @JsParam("status") int status) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        char c = 65535;
        // The hash comparison is a quick filter, and equals makes the final decision. For any
        // other type, c keeps its initial value and falls to the default branch.
        if (type.hashCode() == 1508898352 && type.equals("task_action")) {
            c = 0;
        }
        switch (c) {
            case 0:
                if (status == 1) {
                    JSONObject param = new JSONObject();
                    try {
                        param.put("code", "1");
                        param.put("from_tab", this.fromTab);
                        postPageEvent("visible", param);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Reads method, url, params and body_content_type from data, with missing keys becoming empty
     * strings through optString, and runs an HttpRequestTask on RequestExecutor. On success the
     * body must parse as a JSON object, which is wrapped as res_data beside error_code 200. A body
     * that is not an object, or any other throw, becomes code 0 with the exception text.
     */
    @JsMethod("luckycatRequestNetwork")
    public void requestNetwork(@JsParam("data") JSONObject data, @JsCallbackId final String jsCallbackId) {
        if (data == null) {
            sendResultWithMessage(jsCallbackId, 0, null, "data empty");
            return;
        }
        String method = data.optString("method");
        String url = data.optString("url");
        String paramsJson = data.optString("params");
        String contentType = data.optString("body_content_type");
        HttpRequestTask request = new HttpRequestTask(url, method, paramsJson, contentType, new HttpRequestTask.Callback() {
            @Override
            public void onFailed(int code, String msg) {
                // Uses the snake_case keys error_code and error_message; safeHttpRequest reports
                // the same failure with camelCase keys.
                JSONObject $parmas = new JSONObject();
                try {
                    $parmas.put("error_code", code);
                    $parmas.put("error_message", msg);
                } catch (Throwable th) {
                }
                JsBridge.this.sendResultWithMessage(jsCallbackId, 0, $parmas, "failed");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject $parmas = new JSONObject();
                    $parmas.put("error_code", 200);
                    $parmas.put("error_message", "success");
                    $parmas.put("res_data", new JSONObject(response));
                    JsBridge.this.sendResult(jsCallbackId, 1, $parmas);
                } catch (Throwable e) {
                    JsBridge.this.sendResultWithMessage(jsCallbackId, 0, null, e.toString());
                }
            }
        });
        RequestExecutor.execute(request);
    }

    /**
     * Answers through postToPage with a flat object whose keys are package names, plus code 0, for
     * example {"a.b":1, "code":0}. A package that is not found becomes 0 through
     * NameNotFoundException, empty names are skipped, and a failure on one entry is logged without
     * stopping the loop. A null or empty list replies through sendResult with code 0.
     */
    @JsMethod("check_apps_installed")
    public void checkAppsInstalledforHelo(@JsParam("pkg_list") JSONArray requestCheckAppsList, @JsCallbackId String callbackId) {
        try {
            if (requestCheckAppsList != null && requestCheckAppsList.length() > 0) {
                Map<String, Object> result = new HashMap<>();
                PackageManager pm = LuckyCatManager.getInstance().getContext().getPackageManager();
                for (int i = 0; i < requestCheckAppsList.length(); i++) {
                    try {
                        String appKey = requestCheckAppsList.getString(i);
                        if (!TextUtils.isEmpty(appKey)) {
                            try {
                                PackageInfo packageInfo = pm.getPackageInfo(appKey, 16777216);
                                if (packageInfo != null) {
                                    result.put(appKey, 1);
                                } else {
                                    result.put(appKey, 0);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                result.put(appKey, 0);
                            }
                        }
                    } catch (Throwable throwable) {
                        LuckyCatLogger.error("LuckyCatJsBridge", throwable.getMessage(), throwable);
                    }
                }
                // new JSONObject(Map) builds the reply from the collected entries, and code is
                // added after them.
                JSONObject jsonObject = new JSONObject(result);
                jsonObject.put("code", 0);
                postToPage(callbackId, jsonObject);
                return;
            }
            sendResult(callbackId, 0, null);
        } catch (Throwable throwable) {
            LuckyCatLogger.error("LuckyCatJsBridge", throwable.getMessage(), throwable);
        }
    }

    /**
     * Unprompted event to the page, not tied to any callback id. It is dropped when there is no
     * sender.
     */
    public void postPageEvent(String event, JSONObject param) {
        JsSender jsSender = this.listener;
        if (jsSender != null) {
            jsSender.sendEvent(event, param);
        }
    }

    /**
     * Null data replies code 2 with error_code 90031. Any empty task_key, ad_rit or
     * ad_alias_position replies code 3 with error_code 90012. amount defaults to 0 through optInt.
     * Valid input goes to LuckyCatManager.openUrl with the full JSON and a RewardVideoCallback,
     * and no reply is sent here.
     */
    @JsMethod("luckycatShowRewardVideoAd")
    public void showExcitingVideoAd(@JsCallbackId final String jsCallbackId, @JsParam("data") JSONObject jsonObject) {
        if (jsonObject == null) {
            JSONObject err = new JSONObject();
            try {
                err.put("error_code", 90031);
                err.put("error_msg", "input_params_empty");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResultWithMessage(jsCallbackId, 2, err, "data empty");
            return;
        }
        String taskKey = jsonObject.optString("task_key");
        String adPositionKey = jsonObject.optString("ad_rit");
        String adAliasPosition = jsonObject.optString("ad_alias_position");
        int awardCount = jsonObject.optInt("amount");
        if (TextUtils.isEmpty(taskKey) || TextUtils.isEmpty(adPositionKey) || TextUtils.isEmpty(adAliasPosition)) {
            JSONObject err = new JSONObject();
            try {
                err.put("error_code", 90012);
                err.put("error_msg", "input_params_empty");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResultWithMessage(jsCallbackId, 3, err, "failed");
            return;
        }
        LuckyCatManager.getInstance().openUrl(getActivity(), adPositionKey, adAliasPosition, taskKey, awardCount, jsonObject, new RewardVideoCallback() {
            public volatile boolean handled = false;
        });
    }

    /**
     * For each name it records version_code, version_name and is_install, where is_install is 1
     * only if the app is enabled; a lookup failure or null info gives is_install 0. An empty name
     * is still added as a key, with an empty object. A null context answers "context_null" before
     * any lookup.
     */
    @JsMethod("luckycatCheckAppsInfo")
    public void checkAppsInfo(@JsParam("pkg_list") JSONArray pkgListConfig, @JsCallbackId String callbackId) {
        Context context = LuckyCatManager.getInstance().getContext();
        if (context == null) {
            sendResultWithMessage(callbackId, 0, null, "context_null");
            return;
        }
        JSONObject data = new JSONObject();
        try {
            if (pkgListConfig != null) {
                JSONObject resultObj = new JSONObject();
                for (int i = 0; i < pkgListConfig.length(); i++) {
                    JSONObject resultAppInfo = new JSONObject();
                    String pkgName = pkgListConfig.getString(i);
                    if (!TextUtils.isEmpty(pkgName)) {
                        try {
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                            if (packageInfo != null) {
                                // getLongVersionCode exists from API 28; older devices report the
                                // int versionCode.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    resultAppInfo.put("version_code", packageInfo.getLongVersionCode());
                                } else {
                                    resultAppInfo.put("version_code", packageInfo.versionCode);
                                }
                                resultAppInfo.put("version_name", packageInfo.versionName);
                                resultAppInfo.put("is_install", packageInfo.applicationInfo.enabled ? 1 : 0);
                            } else {
                                resultAppInfo.put("is_install", 0);
                            }
                        } catch (Exception e) {
                            resultAppInfo.put("is_install", 0);
                        }
                    }
                    resultObj.put(pkgName, resultAppInfo);
                }
                data.put("apps_info", resultObj);
            }
            sendResultWithMessage(callbackId, 1, data, "success");
        } catch (Throwable throwable) {
            sendResultWithMessage(callbackId, 0, data, throwable.toString());
        }
    }

    /**
     * Passes scene and status to notifyServiceWithCode and replies "success" without waiting for
     * the outcome.
     */
    @JsMethod("luckycatActivate")
    public void activate(@JsParam("scene") String scene, @JsParam("status") int code, @JsCallbackId String callbackId) {
        LuckyCatManager.getInstance().notifyServiceWithCode(scene, code);
        sendResultWithMessage(callbackId, 1, null, "success");
    }

    /**
     * Forwards the event name and params to sendJsEvent and confirms at once.
     */
    @JsMethod("luckycatSendLogV3")
    public void sendEventLog(@JsParam("event_name") String eventName, @JsParam("params") JSONObject jsonParams, @JsCallbackId String callbackId) {
        LuckyCatManager.getInstance().sendJsEvent(eventName, jsonParams);
        sendResultWithMessage(callbackId, 1, null, "success");
    }

    /**
     * The handlers map is created before LuckyCatManager.registerJsBridge receives it, and
     * registerHandlers runs afterwards, so the built-in handlers replace any entry with the same
     * name added by the manager.
     */
    public JsBridge(Activity activity, WebView webView, JsSender jsSender) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = jsSender;
        this.registry.register(this);
        this.webView = webView;
        this.handlers = new HashMap<>();
        LuckyCatManager.getInstance().registerJsBridge(activity, webView, this.handlers, jsSender);
        registerHandlers();
    }

    /**
     * Skipped entirely when the activity or the sender is missing, and then dispatch relies only
     * on registry and manager entries. One AppAdJsHandler object serves all seven download-related
     * names, so they share its state. unite_share gets its own ShareJsHandler.
     */
    private void registerHandlers() {
        Context context = this.activityRef.get();
        JsSender _sender = this.listener;
        if (context == null || _sender == null) {
            return;
        }
        AppAdJsHandler appAdHandler = new AppAdJsHandler(context, _sender);
        this.handlers.put("luckycatCancelDownloadAppAd", appAdHandler);
        this.handlers.put("luckycatDownloadAppAd", appAdHandler);
        this.handlers.put("luckycatGetDownloadingTask", appAdHandler);
        this.handlers.put("luckycatGetInstallStatus", appAdHandler);
        this.handlers.put("luckycatSubscribeAppAd", appAdHandler);
        this.handlers.put("luckycatUnSubscribeAppAd", appAdHandler);
        this.handlers.put("luckycatGetDownloadPauseTask", appAdHandler);
        this.handlers.put("unite_share", new ShareJsHandler(this.activityRef.get()));
    }

    /**
     * is_append_end chooses addClipboardItem. Otherwise setClipboardText replaces the clipboard,
     * with an empty string as its first text argument. text is not checked, and the reply is
     * always the literal "successs".
     */
    @JsMethod("luckycatCopyToClipboard")
    public void copyToClipboard(@JsParam("text") String text, @JsParam("is_append_end") boolean isAppendEnd, @JsCallbackId String callbackId) {
        if (isAppendEnd) {
            ClipboardUtils.addClipboardItem(LuckyCatManager.getInstance().getContext(), text);
        } else {
            ClipboardUtils.setClipboardText(LuckyCatManager.getInstance().getContext(), "", text);
        }
        sendResultWithMessage(callbackId, 1, null, "successs");
    }

    /**
     * Stores callbackId in pendingCallbackId before openPage, so a callback that fires during
     * openPage still finds it. Success replies code 1 with status 1. Failure replies code 0 with
     * detail_err_code, detail_err_msg and status 0. Both paths clear the field. If onShow runs
     * first, sendPendingResult answers instead, and the later callback finds nothing left to
     * answer.
     */
    @JsMethod("luckycatLogin")
    public void login(@JsCallbackId String callbackId, @JsParam("platform") String platform, @JsParam("enter_from") String enterFrom) {
        Activity activity;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        } else {
            activity = null;
        }
        if (activity == null) {
            sendResultWithMessage(callbackId, 0, null, "context null");
        } else {
            // An empty id keeps whatever request was already pending.
            if (!TextUtils.isEmpty(callbackId)) {
                this.pendingCallbackId = callbackId;
            }
            LuckyCatManager.getInstance().openPage(activity, platform, enterFrom, new LoginCallback() {
                @Override
                public void onSuccess() {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("status", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(JsBridge.getPendingCallbackId(JsBridge.this))) {
                        JsBridge.this.sendResultWithMessage(JsBridge.getPendingCallbackId(JsBridge.this), 1, data, "login success");
                    }
                    JsBridge.this.pendingCallbackId = null;
                }

                @Override
                public void onFailed(int detailErrCode, String detailErrMsg) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("detail_err_code", detailErrCode);
                        data.put("detail_err_msg", detailErrMsg);
                        data.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(JsBridge.getPendingCallbackId(JsBridge.this))) {
                        JsBridge.this.sendResultWithMessage(JsBridge.getPendingCallbackId(JsBridge.this), 0, data, "login failed");
                    }
                    JsBridge.this.pendingCallbackId = null;
                }
            });
        }
    }

    /**
     * Same login flow as luckycatLogin, answered through pendingCallbackId by the callbacks or by
     * onShow. The field is only set when callbackId is non-empty.
     */
    @JsMethod("login")
    public void oldLogin(@JsCallbackId String callbackId, @JsParam("platform") String platform, @JsParam("enter_from") String enterFrom) {
        Activity activity;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        } else {
            activity = null;
        }
        if (activity == null) {
            sendResultWithMessage(callbackId, 0, null, "context null");
            return;
        }
        LuckyCatManager.getInstance().openPage(activity, platform, enterFrom, new LoginCallback() {
            @Override
            public void onSuccess() {
                JSONObject data = new JSONObject();
                try {
                    data.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(JsBridge.getPendingCallbackId(JsBridge.this))) {
                    JsBridge.this.sendResultWithMessage(JsBridge.getPendingCallbackId(JsBridge.this), 1, data, "login failed");
                }
                JsBridge.this.pendingCallbackId = null;
            }

            @Override
            public void onFailed(int detailErrCode, String detailErrMsg) {
                JSONObject data = new JSONObject();
                try {
                    data.put("detail_err_code", detailErrCode);
                    data.put("detail_err_msg", detailErrMsg);
                    data.put("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(JsBridge.getPendingCallbackId(JsBridge.this))) {
                    JsBridge.this.sendResultWithMessage(JsBridge.getPendingCallbackId(JsBridge.this), 0, data, "login failed");
                }
                JsBridge.this.pendingCallbackId = null;
            }
        });
        if (!TextUtils.isEmpty(callbackId)) {
            this.pendingCallbackId = callbackId;
        }
    }

    /**
     * Text colour follows the same white/black rule as statusBar, but a browser host is not
     * required. bg_color goes through Color.parseColor, so "#RRGGBB" works. An unparseable value
     * throws IllegalArgumentException, which is caught and returned as code 0 with its text, and
     * by then the text colour may already have been changed.
     */
    @JsMethod("luckycatSetStatusBar")
    public void changeStatusBarColor(@JsParam("text_color") String textColor, @JsParam("bg_color") String backColor, @JsCallbackId String jsCallbackId) {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // Checked after isFinishing because isDestroyed needs API 17; on older devices
                // only the finishing check applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    sendResultWithMessage(jsCallbackId, 0, null, "is destroyed");
                    return;
                }
                if ("white".equals(textColor)) {
                    StatusBarUtils.setStatusBarDarkText(activity.getWindow(), false);
                } else if ("black".equals(textColor)) {
                    StatusBarUtils.setStatusBarDarkText(activity.getWindow(), true);
                }
                if (!TextUtils.isEmpty(backColor)) {
                    StatusBarUtils.setStatusBarColor(activity, Color.parseColor(backColor));
                }
                sendResultWithMessage(jsCallbackId, 1, null, "success");
                return;
            }
            sendResultWithMessage(jsCallbackId, 0, null, "context null");
        } catch (Throwable tb) {
            sendResultWithMessage(jsCallbackId, 0, null, tb.toString());
        }
    }

    /**
     * code is 1 only when content is non-empty and was written. Empty content leaves the clipboard
     * untouched and reports 0. Both cases return true.
     */
    @JsMethod("copyToClipboard")
    public boolean copyToClipboard(@JsParam("content") String content, @JsParam("is_append_end") boolean isAppendEnd, @JsResult JSONObject paramsObj) {
        int result = 0;
        if (!TextUtils.isEmpty(content)) {
            if (isAppendEnd) {
                ClipboardUtils.addClipboardItem(LuckyCatManager.getInstance().getContext(), content);
            } else {
                ClipboardUtils.setClipboardText(LuckyCatManager.getInstance().getContext(), "", content);
            }
            result = 1;
        }
        try {
            paramsObj.put("code", result);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Builds the {code, data} envelope, with null data replaced by an empty object. An empty or
     * null callback id sends nothing at all.
     */
    private void sendResult(String jsCallbackId, int code, JSONObject data) {
        if (TextUtils.isEmpty(jsCallbackId)) {
            return;
        }
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("code", code);
            if (data == null) {
                data = new JSONObject();
            }
            resultObj.put("data", data);
        } catch (Throwable th) {
        }
        postToPage(jsCallbackId, resultObj);
    }

    /**
     * install_status is worked out first and is included even when the activity is missing. A
     * non-empty url takes precedence over pkg_name and class_name. A JSON error is only logged,
     * and the page then gets no reply.
     */
    @JsMethod("luckycatOpenApp")
    public void openApp(@JsParam("pkg_name") String pkgName, @JsParam("class_name") String className, @JsParam("url") String url, @JsCallbackId String callbackId) {
        boolean result;
        JSONObject data = new JSONObject();
        try {
            boolean isInstalled = AppUtils.isAppInstalled(pkgName);
            data.put("install_status", isInstalled ? 1 : 0);
            Activity activity = getActivity();
            if (activity == null) {
                sendResultWithMessage(callbackId, 0, data, "failed");
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                result = LuckyCatManager.getInstance().canHandleUrl(activity, url);
            } else {
                result = AppUtils.openApp(activity, pkgName, className);
            }
            data.put("open_status", result ? 1 : 0);
            sendResultWithMessage(callbackId, result ? 1 : 0, data, result ? "success" : "failed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the {code, message, data} envelope. For example, code 1, null data and "success" post
     * {code:1, message:"success", data:{}}. An empty callback id sends nothing, and a put failure
     * is swallowed, so a partly built envelope is still posted.
     */
    private void sendResultWithMessage(String jsCallbackId, int code, JSONObject data, String msg) {
        if (TextUtils.isEmpty(jsCallbackId)) {
            return;
        }
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("code", code);
            if (data == null) {
                data = new JSONObject();
            }
            resultObj.put("message", msg);
            resultObj.put("data", data);
        } catch (Throwable th) {
        }
        postToPage(jsCallbackId, resultObj);
    }

    /**
     * Parameters arrive as separate fields instead of one data object. Success sends the parsed
     * response object itself as data, without a res_data wrapper or error_code. Failure uses the
     * camelCase keys errorCode and errorMessage.
     */
    @JsMethod("safeHttpRequest")
    public void safeHttpRequest(@JsParam("method") String method, @JsParam("url") String url, @JsParam("params") String params, @JsParam("body_content_type") String bodyContentType, @JsCallbackId final String callbackId) {
        HttpRequestTask request = new HttpRequestTask(url, method, params, bodyContentType, new HttpRequestTask.Callback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JsBridge.this.sendResult(callbackId, 1, new JSONObject(data));
                } catch (Throwable th) {
                    JsBridge.this.sendResultWithMessage(callbackId, 0, null, th.toString());
                }
            }

            @Override
            public void onFailed(int httpCode, String message) {
                JSONObject param = new JSONObject();
                try {
                    param.put("errorCode", httpCode);
                    param.put("errorMessage", message);
                } catch (Throwable th) {
                }
                JsBridge.this.sendResultWithMessage(callbackId, 0, param, "failed");
            }
        });
        RequestExecutor.execute(request);
    }
}
