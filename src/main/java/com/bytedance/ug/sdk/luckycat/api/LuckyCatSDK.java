/*
 * Runs the red packet request on RequestExecutor and catches every failure into a code and
 * message. It then posts the outcome to a main-looper handler, so the callback runs on the UI
 * thread.
 */
package com.bytedance.ug.sdk.luckycat.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.callback.RedPacketCallback;
import com.bytedance.ug.sdk.luckycat.api.model.RedPacketInfo;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.network.request.BaseRequest;

import org.json.JSONObject;

/**
 * The big red packet's entry: opening it asks LuckyCat's server (task/done/redpack) for the
 * packet, which a user gets once.
 */
public class LuckyCatSDK {
    /**
     * Bound to the main looper when the class loads, so posts run on the main thread whichever
     * thread calls openRedPack.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The callback hears on the main thread the opened packet, or the server's error code and tips.
     */
    public static void openRedPack(final RedPacketCallback callback) {
        RequestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Code 0 means success. Each catch block overwrites code and message.
                int code = 0;
                String message = null;
                JSONObject data = null;
                try {
                    data = BaseRequest.call(LuckyCatManager.getInstance().getRedPackDoneUrl(), new JSONObject());
                } catch (BaseRequest.LuckyCatException e) {
                    code = e.code;
                    message = e.getMessage();
                } catch (Throwable t) {
                    // Any throwable other than LuckyCatException gets code -1 and its toString as
                    // the message.
                    code = -1;
                    message = t.toString();
                }
                final int resultCode = code;
                final String resultMessage = message;
                // The packet and its raw JSON are built on the worker thread. When the call threw,
                // both stay null, so onOpenFailed gets a null answer.
                final RedPacketInfo info = data != null ? RedPacketInfo.fromJson(data) : null;
                final String raw = data != null ? data.toString() : null;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            // This request gives no second packet.
                            callback.onSuccess(info, null);
                        } else {
                            callback.onOpenFailed(resultCode, resultMessage, raw);
                        }
                    }
                });
            }
        });
    }
}
