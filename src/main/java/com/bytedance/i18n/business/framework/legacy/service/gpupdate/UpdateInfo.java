package com.bytedance.i18n.business.framework.legacy.service.gpupdate;

import com.bytedance.i18n.business.framework.legacy.service.gallery.MediaOpenGalleryBridge;

/**
 * The store's update as last known: its id, when the user was last told of it, and whether one is
 * waiting.
 */
public class UpdateInfo implements MediaOpenGalleryBridge {
    public String updateId = "0";
    public long lastNotifyTime;
    public boolean updateStatus;

    public void copyFrom(UpdateInfo other) {
        updateId = other.updateId;
        lastNotifyTime = other.lastNotifyTime;
        updateStatus = other.updateStatus;
    }
}
