/*
 * Plugs the network-check framework into the app's NetworkClient service. The handler reports
 * itself as disabled. It fetches its test URL with a GET to a fixed endpoint and yields null on
 * any error. Outgoing requests are sent as GET or POST, with or without common parameters, and
 * their responses are discarded.
 */
package com.ss.android.framework.netcheck;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ies.netcheck.base.AbsNetCheckHandler;
import com.bytedance.ies.netcheck.base.NetCheckRequest;

import java.util.List;

import org.json.JSONArray;

public class NetClientHandler extends AbsNetCheckHandler<NetCheckRequest> {


    @Override
    public boolean isEnabled() {
        // Always false, so the framework is told this check is off.
        return false;
    }

    @Override
    public String getTestUrl() {
        // A missing NetworkClient service makes the call throw, and the catch below turns that
        // into a null result.
        try {
            return (ServiceFactory.getServiceOrNull(com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient.class)).executeGet(
                    "https://api.service.example/testidc/?from=client");
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void sendRequest(NetCheckRequest pair) {
        try {
            // The method match ignores case. Any method other than GET or POST sends nothing.
            if ("GET".equalsIgnoreCase(pair.method)) {
                if (pair.addCommonParams) {
                    (ServiceFactory.getServiceOrNull(com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient.class)).getWithCommonParams(pair.url,
                            pair.headers);
                } else {
                    (ServiceFactory.getServiceOrNull(com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient.class)).get(pair.url,
                            pair.headers);

                }
            } else if ("POST".equalsIgnoreCase(pair.method)) {
                // For POST, the same flag chooses whether common parameters are added, and the
                // body is passed through.
                if (pair.addCommonParams) {
                    (ServiceFactory.getServiceOrNull(com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient.class)).postWithCommonParams(pair.url,
                            pair.body,
                            pair.headers);
                } else {
                    (ServiceFactory.getServiceOrNull(com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient.class)).post(pair.url,
                            pair.body,
                            pair.headers);
                }
            }
        } catch (Exception e) {
            // ignore any exception
        }
    }

    @Override
    public List<NetCheckRequest> parseResponse(JSONArray array) {
        // No request list is produced from a response array; this always returns null.
        return null;
    }
}
