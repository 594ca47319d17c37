/*
 * Builds a request configuration whose timeouts come from the NetSettingsService binding at the
 * moment create() is called.
 */
package com.ss.android.framework.retrofit;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetSettingsService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet.config.BaseRequestConfig;

public class NetRequestConfig extends BaseRequestConfig {
    public boolean enableFlag;

    public static NetRequestConfig create() {
        NetRequestConfig config = new NetRequestConfig();
        config.connectTimeout = ServiceFactory.getServiceOrNull(NetSettingsService.class).getConnectTimeout();
        // Write and read timeouts both take the I/O timeout, which NetSettings clamps to at least
        // 15000; the overall request timeout uses the default duration, 60000 in NetSettings.
        config.writeTimeout = ServiceFactory.getServiceOrNull(NetSettingsService.class).getIoTimeout();
        config.readTimeout = ServiceFactory.getServiceOrNull(NetSettingsService.class).getIoTimeout();
        config.requestTimeout = ServiceFactory.getServiceOrNull(NetSettingsService.class).getDefaultDuration();
        config.maxResponseLength = 204800;
        return config;
    }
}
