package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * Calls an ad's tracking url (a show or click pixel).
 */
public interface MediaOpenGalleryBridge {
    void trackUrl(String url) throws Exception;
}
