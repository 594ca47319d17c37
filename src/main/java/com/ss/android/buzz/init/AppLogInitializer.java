/*
 * Initializes AppLog with the configured log URL and registers the device, doing nothing outside
 * the main process.
 */
package com.ss.android.buzz.init;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.DeviceRegisterHelper;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.utils.ProcessUtils;

/**
 * 仅在主进程中初始化 AppLog 与设备注册
 */
public class AppLogInitializer {
    public static void initAppLog() {
        if (!ProcessUtils.INSTANCE.isMainProcess()) {
            return;
        }
        // AppLog is initialized first, and the instance fetched next is the one passed to device
        // registration.
        AppLog.init(ArticleApplication.getInstance(),false, UrlConstants.appLogUrl);

        AppLog appLog = AppLog.getInstance(ArticleApplication.getInstance());

        // Registration failures are printed and not rethrown, so callers such as AppInitTask
        // continue.
        try {
            // 设备注册
            DeviceRegisterManager.setAppLog(appLog);
            DeviceRegisterManager.setLogEnabled(false);
            // 启动
            DeviceRegisterHelper.register(ArticleApplication.getInstance(),false, appLog,true,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
