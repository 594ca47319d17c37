/*
 * Checks the activity, reports the show with its source, then opens the red packet through
 * LuckyCatSDK. The caller's callback is wrapped so that each result is reported with the same
 * source before it is passed on.
 */
package com.bytedance.ug.sdk.luckycat.impl.redpacket;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.RedPacketCallback;
import com.bytedance.ug.sdk.luckycat.api.model.RedPacketInfo;
import com.bytedance.ug.sdk.luckycat.impl.model.EventReporter;

/**
 * The big red packet: shown from a page, opened on LuckyCat's server, its show and answer
 * reported with where it was shown from.
 */
public class RedPacketManager {
    private static final RedPacketManager INSTANCE = new RedPacketManager();

    public static RedPacketManager getInstance() {
        return INSTANCE;
    }

    public void showBigRedPacket(Activity activity, final RedPacketCallback callback, final String from) {
        // A missing or finishing activity ends the call here: nothing is reported and the callback
        // is never called. The activity is not passed on to the open call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        EventReporter.reportBigRedPacketShow(from);
        LuckyCatSDK.openRedPack(new RedPacketCallback() {
            @Override
            public void onSuccess(RedPacketInfo entity, RedPacketInfo newEntity) {
                // The second argument tells whether the first entity came back non-null.
                EventReporter.reportBigRedPacketRequestSuccess("open", entity != null, from);
                // The callback is not null-checked, so callers must pass one.
                callback.onSuccess(entity, newEntity);
            }

            @Override
            public void onOpenFailed(int errId, String errMsg, String info) {
                EventReporter.reportBigRedPacketRequestFail(errId, errMsg, from);
                callback.onOpenFailed(errId, errMsg, info);
            }
        });
    }
}
