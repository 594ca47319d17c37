/*
 * Runs app initialization in two steps and is registered as FeatureLifecycle. onLoad installs the
 * application as the callback target and sets the AppLog user-info listener. onUnload, invoked by
 * SplashStartupTask, loads settings when no cold-start cache exists, initializes AppLog and the
 * account services, optionally registers the device, and starts the log service on a pool thread.
 */
package com.ss.android.buzz.init;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry;
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.business.framework.state.FeatureLifecycle;
import com.bytedance.i18n.business.framework.state.PublishConfig;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.buzz.account.AccountInfoProvider;
import com.ss.android.common.applog.AppLog;
import com.ss.android.network.threadpool.NetworkExecutors;

/**
 * 应用初始化任务：注册 AppLog 回调，加载设置、账号与日志服务
 */
@ServiceBinding(value = FeatureLifecycle.class)
public class AppInitTask implements FeatureLifecycle {

    @Override
    public void onLoad() {
        CallbackRegistry.setCallback(ArticleApplication.getInstance());
        AppLog.setUserInfoListener(new AppLogListener());
    }

    @Override
    public void onUnload() {
        BaseApplication application = ArticleApplication.getInstance();
        // isStoredConfig comes from CodeStartConfig, so settings load here only when
        // code_start_init_config was empty when that object was constructed.
        if (!ServiceFactory.getServiceOrNull(PublishConfig.class).isStoredConfig()) {
            // 无本地缓存配置时加载应用设置
            AppSettingsManager.getInstance().loadSettings(application);
        }
        // applog数据收集初始化
        AppLog.init(application);
        // 初始化账号信息
        ServiceFactory.getServiceOrNull(AccountInfoService.class).init(application);
        // 初始化账号信息提供者
        ServiceFactory.getServiceOrNull(AccountInfoProvider.class).init(application);

        // Any exception from the device-service check or from AppLogInitializer is swallowed, so
        // the log service still starts.
        try {
            if (ServiceFactory.getServiceOrNull(PublishConfig.class).isOpenDeviceService()) {
                AppLogInitializer.initAppLog();
            }
        } catch (Exception e) {
            //ignore
        }
        // 交由线程池处理
        NetworkExecutors.execute(new Runnable() {
            // Runs on a NetworkExecutors thread, so LogService may still be initializing after
            // onUnload returns.
            @Override
            public void run() {
                // 日志初始化
                ServiceFactory.getServiceOrNull(LogService.class).init(ArticleApplication.getInstance());
            }
        });
    }
}
