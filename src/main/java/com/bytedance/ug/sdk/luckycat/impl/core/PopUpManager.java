/*
 * Runs one pop-up check at a time on the request pool. It calls the popup URL with GET and parses
 * the answer. When the answer asks for a pop-up and gives an action URL, it opens that URL on the
 * main thread over the top activity.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.model.PopUpModel;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.network.request.BaseRequest;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUrlHandler;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

/**
 * Asks the server for a pop-up (popup/get) when the app comes to the front; a pop-up it wants
 * shown opens its action page over the top page.
 */
public class PopUpManager {
    private static final PopUpManager INSTANCE = new PopUpManager();

    private volatile boolean checking;

    public static PopUpManager getInstance() {
        return INSTANCE;
    }

    public void checkPopUp() {
        // While a check is still running, a new call does nothing instead of queueing a second
        // request.
        if (checking) {
            return;
        }
        checking = true;
        RequestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final PopUpModel model = PopUpModel.fromJson(BaseRequest.call(LuckyCatManager.getInstance().getPopupUrl(), null));
                    // A null model, a popUp of false or an empty action URL ends the check here,
                    // and nothing is shown.
                    if (model != null && model.popUp && !TextUtils.isEmpty(model.actionUrl)) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = ActivityTracker.getInstance().getTopActivity();
                                // The activity is read when the posted task runs, not when the
                                // answer arrived, and a finishing activity gets no page.
                                if (activity != null && !activity.isFinishing()) {
                                    LuckyCatUrlHandler.openUrl(activity, model.actionUrl);
                                }
                            }
                        });
                    }
                } catch (Throwable t) {
                    LuckyCatLogger.log("PopUpManager", "checkPopUp failed: " + t);
                } finally {
                    // Cleared in finally, so a failed or empty answer still lets the next check
                    // run.
                    checking = false;
                }
            }
        });
    }
}
