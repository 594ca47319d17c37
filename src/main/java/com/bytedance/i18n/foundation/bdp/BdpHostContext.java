/*
 * Supplies the BDP context service with the host Application, fetched from the AppConfig held by
 * ServiceFactory on each call rather than stored here.
 */
package com.bytedance.i18n.foundation.bdp;

import android.app.Application;

import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpContextService;
import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * 宿主提供的 BDP 上下文服务实现。
 */
public final class BdpHostContext implements BdpContextService {
    @Override
    public Application getHostApplication() {
        return ServiceFactory.getService(AppConfig.class).getApplication();
    }
}
