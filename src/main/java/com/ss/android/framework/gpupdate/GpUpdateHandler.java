/*
 * Holds the update state read from the "gp_update_info" preferences and delivers it to at most one
 * pending SyncListener and one pending UpdateCallback through a WeakHandler. The constructor loads
 * the stored update id and last-notify time. handleMessage then picks a notification by msg.what
 * and fires it on the pending listener, callback or both. Each pending slot is cleared after it
 * fires, so every registration is notified only once. Reads and writes of updateInfo's fields are
 * synchronized on this instance.
 */
package com.ss.android.framework.gpupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.bytedance.i18n.business.framework.legacy.service.gpupdate.GpUpdateService;
import com.bytedance.i18n.business.framework.legacy.service.gallery.SyncListener;
import com.bytedance.i18n.business.framework.legacy.service.gpupdate.UpdateCallback;
import com.bytedance.i18n.business.framework.legacy.service.gpupdate.UpdateInfo;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.app.AppSettings;
import com.ss.android.framework.handler.WeakHandler;

@ServiceBinding(value = GpUpdateService.class)
public class GpUpdateHandler implements GpUpdateService, WeakHandler.IHandler {


    public static final String TAG = "a";
    public Context context;
    /**
     * Shared state. Writes and snapshots of its fields are made while holding the lock on this.
     */
    public UpdateInfo updateInfo = new UpdateInfo();
    /**
     * Single slot: a new listener replaces the old one, and the slot is nulled once notified.
     */
    public SyncListener pendingUpdate;
    public UpdateCallback pendingCallback;
    public WeakHandler messageHandler;

    public GpUpdateHandler() {
        // The handler is given this instance as its callback, so delivered messages arrive in
        // handleMessage.
        messageHandler = new WeakHandler(this);
        context = ServiceFactory.getServiceOrNull(AppSettings.class).getContext();
        loadUpdateInfo();
    }

    private void loadUpdateInfo() {
        SharedPreferences preferences = context.getSharedPreferences("gp_update_info", Context.MODE_PRIVATE);
        // With no stored values, the time defaults to 0 and the update id to the string "0".
        long lastNotifyTime = preferences.getLong("key_last_notify_update_time", 0);
        String gpLastUpdateId = preferences.getString("key_update_id", "0");
        // Both fields are assigned under the same lock that handleMessage uses for copyFrom, so a
        // snapshot never mixes old and new values.
        synchronized (this) {
            updateInfo.updateId = gpLastUpdateId;
            updateInfo.lastNotifyTime = lastNotifyTime;
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // Codes: 0 reports sync completion to the listener, 1 sends a result to the callback, 2
        // finishes both, 3 cancels the callback. Any other code is ignored.
        switch (msg.what) {
            case 0:
                SyncListener listener = pendingUpdate;
                if (listener != null) {
                    // The listener receives the live updateInfo object, not a snapshot.
                    listener.onSyncComplete(updateInfo, updateInfo.updateStatus);
                    pendingUpdate = null;
                }
                break;
            case 1:
                if (pendingCallback != null) {
                    // The callback receives a copy taken under the lock, so later changes to
                    // updateInfo do not reach it.
                    UpdateInfo copyInfo = new UpdateInfo();
                    synchronized (this) {
                        copyInfo.copyFrom(updateInfo);
                    }
                    pendingCallback.onResult(copyInfo);
                    pendingCallback = null;
                }
                break;
            case 2:
                if (pendingUpdate != null) {
                    UpdateInfo copyInfo = new UpdateInfo();
                    synchronized (this) {
                        copyInfo.copyFrom(updateInfo);
                    }
                    pendingUpdate.onFinish();
                    pendingUpdate = null;
                }

                if (pendingCallback != null) {
                    UpdateInfo copyInfo = new UpdateInfo();
                    synchronized (this) {
                        copyInfo.copyFrom(updateInfo);
                    }
                    pendingCallback.onFinish();
                    pendingCallback = null;
                }

                break;
            case 3:
                if (pendingCallback != null) {
                    // Cancellation reaches only the callback. A pending listener stays registered.
                    pendingCallback.onCancel();
                    pendingCallback = null;
                }
                break;
            default:
                break;
        }
    }
}
