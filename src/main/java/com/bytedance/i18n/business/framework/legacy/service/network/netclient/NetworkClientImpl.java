package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;

import java.util.Map;

/**
 * Sends through the app's network client (com.ss.android.network.NetworkClient), which passes every
 * url through the registered NetClientListeners, the ones that add the common parameters; so the
 * common-parameter forms send the same request as the plain ones. A failed request throws.
 */
@ServiceBinding(NetworkClient.class)
public class NetworkClientImpl implements NetworkClient {
    @Override
    public String executeGet(String url) throws Exception {
        return get(url);
    }

    @Override
    public String get(String url) throws Exception {
        return get(url, null);
    }

    @Override
    public String get(String url, Map<String, String> headers) throws Exception {
        return com.ss.android.network.NetworkClient.getDefault().get(url, headers, null);
    }

    @Override
    public String getWithCommonParams(String url, Map<String, String> headers) throws Exception {
        return get(url, headers);
    }

    @Override
    public String post(String url, String body, Map<String, String> headers) throws Exception {
        return com.ss.android.network.NetworkClient.getDefault().post(url, body, headers);
    }

    @Override
    public String postWithCommonParams(String url, String body, Map<String, String> headers) throws Exception {
        return post(url, body, headers);
    }

    @Override
    public String uploadFile(String url, String name, String mimeType, java.io.File file, Map<String, String> params) throws Exception {
        return com.ss.android.network.NetworkClient.getDefault().uploadFile(url, name, mimeType, file, params);
    }
}
