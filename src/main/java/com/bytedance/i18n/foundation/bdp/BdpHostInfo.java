/*
 * Answers the BDP host-info queries with values read at call time: a() is a fixed empty string,
 * b() comes from the Lynx setting source, and c(), d() and e() return AppConfig's app name, host
 * and channel.
 */
package com.bytedance.i18n.foundation.bdp;

import com.bytedance.bdp.serviceapi.hostimpl.Info.a_2;
import com.bytedance.i18n.foundation.init_lynx.api.LynxSettingSource;
import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * 宿主信息提供者：将基础配置转换为 BDP Info 接口。
 */
public final class BdpHostInfo implements a_2 {
    @Override
    public String a() {
        // Constant result; no service is consulted for this value.
        return "";
    }

    @Override
    public String b() {
        return ServiceFactory.getService(LynxSettingSource.class).getSettingValue();
    }

    @Override
    public String c() {
        return ServiceFactory.getService(AppConfig.class).getAppName();
    }

    @Override
    public String d() {
        return ServiceFactory.getService(AppConfig.class).getHost();
    }

    @Override
    public String e() {
        return ServiceFactory.getService(AppConfig.class).getChannel();
    }
}
