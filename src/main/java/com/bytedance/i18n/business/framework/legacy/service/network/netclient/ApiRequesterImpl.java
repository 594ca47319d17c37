package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.network.NetworkClient;

/**
 * Posts through the app's network client; a failed request throws.
 */
@ServiceBinding(ApiRequester.class)
public class ApiRequesterImpl implements ApiRequester {
    @Override
    public String post(String url, String body) throws Exception {
        return NetworkClient.getDefault().post(url, body, null);
    }
}
