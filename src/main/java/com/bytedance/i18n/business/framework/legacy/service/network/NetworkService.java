/*
 * Contract exposing a Retrofit client and a start call.
 */
package com.bytedance.i18n.business.framework.legacy.service.network;

public interface NetworkService {
    com.bytedance.retrofit2.client.Client getClient();

    void start();
}
