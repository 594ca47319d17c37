package com.ss.android.framework.retrofit;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetSettingsService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkSettingsService;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettings;

/**
 * NetworkSettingsService is the network settings (NetSettingsService, kept by NetSettings) under
 * the name AppSettingsManager uses: the server settings' network options go to them.
 */
@ServiceBinding(NetworkSettingsService.class)
public class NetSettingsApplier implements NetworkSettingsService {
    @Override
    public void applySettings(AppSettings settings) {
        ServiceFactory.get(NetSettingsService.class).applyConfig(settings);
    }
}
