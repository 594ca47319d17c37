package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

import java.util.HashMap;

/**
 * Requests the tracking url with the app's network client; the answer is not read.
 */
@ServiceBinding(MediaOpenGalleryBridge.class)
public class MediaOpenGalleryBridgeImpl implements MediaOpenGalleryBridge {
    @Override
    public void trackUrl(String url) throws Exception {
        ServiceFactory.getService(NetClient.class).request(url, new HashMap<>());
    }
}
