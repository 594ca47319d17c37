/*
 * Init task that registers ActivityStack's callbacks on the host Application taken from AppConfig,
 * so AppConfig has to be available through ServiceFactory when run executes.
 */
package com.bytedance.i18n.foundation.init;

import com.bytedance.i18n.foundation.activity.ActivityStack;
import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;

/**
 * 初始化 ActivityStack 的生命周期回调。
 */
public final class ActivityStackInitTask extends InitTask {
    @Override
    public void run() {
        ActivityStack.INSTANCE.registerCallbacks(ServiceFactory.getService(AppConfig.class).getApplication());
    }
}
