/*
 * Handles the "unite_share" bridge call. It builds a ShareContent from the message parameters and
 * asks the manager to show a share dialog on the activity, which it holds weakly.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.ShareContent;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ShareJsHandler implements JsMessageHandler{
    public final WeakReference<Activity> activityRef;
    public ShareJsHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    private void shareContent(JsMessage message) {
        // Any failure while parsing or showing the dialog is swallowed. If the activity has been
        // collected, null is passed to the manager.
        try {
            if (activityRef == null)    return;
            if (message == null)     return;
            JSONObject params = message.params;
            if (params == null) return;
            ShareContent shareContent = new ShareContent();
            shareContent.fromJson(params);
            LuckyCatManager.getInstance().showDialog(activityRef.get(), shareContent);
        } catch (Throwable throwable) {

        }
    }

    @Override
    public boolean handleMessage(JsMessage message, JSONObject result) {
        if (message == null) return false;
        if ("unite_share".equals(message.funcName)) {
            shareContent(message);
        }
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }
}
