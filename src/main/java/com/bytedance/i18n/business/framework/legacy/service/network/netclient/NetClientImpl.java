/*
 * Binds NetClient to the app's default network client. post sends the body with no extra headers,
 * and the interface's default methods supply GET and common parameters.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.network.NetworkClient;

@ServiceBinding(NetClient.class)
public class NetClientImpl implements NetClient {
    @Override
    public String post(String url, String body) throws Exception {
        return NetworkClient.getDefault().post(url, body, null);
    }
}
