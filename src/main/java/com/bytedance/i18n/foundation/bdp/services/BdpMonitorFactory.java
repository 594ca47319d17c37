/*
 * Answers BDP monitor requests with the a_2 implementation held by ServiceFactory; the context,
 * name, extras and channel list passed in are not used to pick or configure it.
 */
package com.bytedance.i18n.foundation.bdp.services;

import android.content.Context;

import com.bytedance.bdp.serviceapi.defaults.monitor.BdpMonitorService;
import com.bytedance.bdp.serviceapi.defaults.monitor.a_2;
import com.bytedance.i18n.service.ServiceFactory;

import java.util.List;

import org.json.JSONObject;

/**
 * 监控实现工厂：从服务工厂获取监控实现。
 */
public final class BdpMonitorFactory implements BdpMonitorService {
    @Override
    public a_2 createMonitor(Context context, String name, JSONObject extras, List<String> channels) {
        return ServiceFactory.getService(a_2.class);
    }
}
