package com.bytedance.i18n.business.framework.legacy.service.gallery;

/**
 * What a sync reports to its SyncListener (an update check's UpdateInfo).
 */
public interface MediaOpenGalleryBridge {
}
