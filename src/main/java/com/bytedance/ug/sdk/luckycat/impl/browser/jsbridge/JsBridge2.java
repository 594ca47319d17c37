/*
 * Two-way bridge between a web page and native handlers. Inbound: a scheme URL seen in console
 * output passes isBridgeUri, is posted as message 10, and reaches handleUri. There, log_event_v3
 * is forwarded to the manager and private or dispatch_message go to handleBridgeUrl.
 * dispatch_message asks the page to send its queue. The page answers with a setresult URL carrying
 * Base64 JSON, which parseMessageQueue splits into messages posted as type 11. Each is then run
 * through pageController and answered with sendCallback. Outbound: callbacks and events are
 * wrapped in JSON and run as a JavaScript call on the page.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.browser.BrowserHost;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.WeakHandler;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge2 implements BridgeUrlHandler, JsSender, WeakHandler.MessageCallback {

    /**
     * URL hosts accepted by isBridgeUri. "domReady" passes the check, but handleUri takes no
     * action for it.
     */
    public static final List<String> allowedHosts = new ArrayList<>();

    static {
        allowedHosts.add("dispatch_message");
        allowedHosts.add("private");
        allowedHosts.add("domReady");
        allowedHosts.add("log_event_v3");
    }

    public final WeakReference<Activity> activityRef;
    public WebView webView;
    /**
     * Work is posted through this handler, so URL and queue processing happens later instead of
     * inside the calling console or parse callback.
     */
    public WeakHandler messageHandler = new WeakHandler(this);
    public final JsBridge pageController;
    public boolean hidden;

    public void onDestroy() {
        pageController.unregister();
    }

    public void onResume() {
        pageController.onShow();
    }

    public void onPause() {
        pageController.onHide();
    }

    public void setFragment(BrowserHost fragment) {
        pageController.setTaskTab(fragment);
    }

    public void onLocalUrl(String url) {
        if (url != null && url.startsWith("bytedance://")) {
            reportLocalEvent(url);
        }
    }

    /**
     * Returns true for any non-null message. A callback is sent only when pageController handled
     * it. If the handler set no "code", 1 is added; a handler's own code, such as the string "1"
     * or "0", is kept.
     */
    private boolean dispatchMessage(JsMessage message) throws Exception {
        if (message == null) return false;
        JSONObject resultContainer = new JSONObject();
        if (pageController.dispatch(message, resultContainer)) {
            if (!resultContainer.has("code")) {
                resultContainer.put("code", 1);
            }
            sendCallback(message.callbackId, resultContainer);
        }
        return true;
    }

    private void reportLocalEvent(String eventUrl) {
        LuckyCatLogger.debug("WebJsBridge", "reportLocalEvent: " + eventUrl);
        if (TextUtils.isEmpty(eventUrl)) return;
        Uri uri;
        try {
            uri = Uri.parse(eventUrl);
            if (isBridgeUri(uri)) {
                Message msg = messageHandler.obtainMessage(10);
                msg.obj = uri;
                messageHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void sendToPage(JSONObject data) {
        if (data == null) {
            return;
        }
        if (webView != null) {
            // The JSON text is placed directly inside a javascript: URL as the argument of the
            // page-side handler.
            String js = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + data.toString() + ")";
            WebViewLoader.load(webView, js);
            if (LuckyCatLogger.isDebug()) {
                LuckyCatLogger.verbose("WebJsBridge", "js_msg " + js);
            }
        }
    }

    @Override
    public void handleUri(Uri uri) {
        try {
            String domain = uri.getHost();
            if ("log_event_v3".equals(domain)) {
                try {
                    String event = uri.getQueryParameter("event");
                    String params = uri.getQueryParameter("params");
                    // Both query values must be present. Params must decode to a JSON object, or
                    // the exception is swallowed and nothing is sent.
                    if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(params)) {
                        event = URLDecoder.decode(event, "UTF-8");
                        params = URLDecoder.decode(params, "UTF-8");

                        JSONObject jsonObject = new JSONObject(params);
                        LuckyCatManager.getInstance().sendJsEvent(event, jsonObject);
                    }

                } catch (Exception e) {
                    // ignore
                }
            } else if ("private".equals(domain) || "dispatch_message".equals(domain)) {
                // Rebuilt into a string because handleBridgeUrl matches on the full URL text.
                handleBridgeUrl(uri.toString());
            }
        } catch (Exception e) {
            LuckyCatLogger.error("WebJsBridge", "handleUri exception: " + e);
        }
    }

    /**
     * Data is NO_WRAP Base64 of a JSON array of objects with __msg_type, __callback_id, func,
     * params and JSSDK. A missing __msg_type throws and abandons the rest of the array. An empty
     * type or func skips only that entry.
     */
    private void parseMessageQueue(String data) {
        JsMessage message = null;
        JSONArray jsonArray = null;
        JSONObject jsnObj = null;
        try {
            String decodeStr = new String(Base64.decode(data, Base64.NO_WRAP));
            if (LuckyCatLogger.isDebug())
                LuckyCatLogger.debug("WebJsBridge", decodeStr);

            jsonArray = new JSONArray(decodeStr);
            int size = jsonArray.length();
            for (int i = 0; i < size; ++i) {
                jsnObj = jsonArray.getJSONObject(i);
                message = new JsMessage();
                message.msgType = jsnObj.getString("__msg_type");
                // Defaults to null, so messages without an id get a callback with no id.
                message.callbackId = jsnObj.optString("__callback_id", null);
                message.funcName = jsnObj.optString("func");
                message.params = jsnObj.optJSONObject("params");
                message.jsSdkVersion = jsnObj.optInt("JSSDK");

                if (TextUtils.isEmpty(message.msgType) || TextUtils.isEmpty(message.funcName)) {
                    continue;
                }

                Message msg = messageHandler.obtainMessage(11);
                msg.obj = message;
                messageHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            if (LuckyCatLogger.isDebug()) {
                LuckyCatLogger.error("WebJsBridge", "failed to parse jsbridge msg queue " + data);
            } else {
                LuckyCatLogger.error("WebJsBridge", "failed to parse jsbridge msg queue");
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
            // local bridge uri
            case 10:
                try {
                    Uri uri = null;
                    if (msg.obj instanceof Uri) {
                        uri = (Uri) msg.obj;
                    }
                    if (uri != null) {
                        handleUri(uri);
                    }
                } catch (Exception e) {
                    // ignore
                }
                break;
            // parsed message from the page's queue
            case 11:
                try {
                    if (msg.obj instanceof JsMessage) {
                        dispatchMessage((JsMessage) msg.obj);
                    }
                } catch (Exception e) {
                    LuckyCatLogger.error("WebJsBridge", "failed to process jsbridge msg " + ((JsMessage) msg.obj).funcName);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void handleBridgeUrl(String eventUrl) {
        if (eventUrl == null) return;
        if (!eventUrl.startsWith("bytedance://")) return;
        try {
            if (eventUrl.equals("bytedance://dispatch_message/")) {
                if (webView != null) {
                    WebViewLoader.load(webView, "javascript:ToutiaoJSBridge._fetchQueue()");
                }
            } else if (eventUrl.startsWith("bytedance://private/setresult/")) {
                int indexPos = eventUrl.indexOf('&', "bytedance://private/setresult/".length());
                if (indexPos <= 0) return;
                String scene = eventUrl.substring("bytedance://private/setresult/".length(), indexPos);
                String jsonStr = eventUrl.substring(indexPos + 1);
                if (scene.equals("SCENE_FETCHQUEUE") && jsonStr.length() > 0) {
                    parseMessageQueue(jsonStr);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The state is also passed on to pageController, which may treat the page as opened from a
     * tab.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (pageController != null) {
            pageController.setFromTab(hidden);
        }
    }

    @Override
    public boolean isBridgeUri(Uri uri) {
        if (uri == null) return false;

        try {
            String scheme = uri.getScheme();
            if (!"bytedance".equals(scheme)) {
                return false;
            }
            String domain = uri.getHost();
            return allowedHosts.contains(domain);
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    public JsBridge2(Activity activity, WebView webView) {
        this.webView = webView;
        this.activityRef = new WeakReference<>(activity);
        // pageController is built last and gets this bridge as its way to send replies.
        pageController = new JsBridge(activity, webView, this);
    }

    @Override
    public void sendCallback(String callbackId, JSONObject data) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("__msg_type", "callback");
            msg.put("__callback_id", callbackId);
            if (data != null) {
                msg.put("__params", data);
            }
            sendToPage(msg);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void sendEvent(String eventId, JSONObject data) {
        try {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            JSONObject msg = new JSONObject();
            msg.put("__msg_type", "event");
            msg.put("__event_id", eventId);
            if (data != null) {
                msg.put("__params", data);
            }
            sendToPage(msg);
        } catch (Exception e) {
            // ignore
        }
    }
}
