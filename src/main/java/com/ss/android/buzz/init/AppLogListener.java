/*
 * Forwards AppLog user-info refresh callbacks to AppSettingsManager.requestUserInfoRefresh with no
 * extra logic.
 */
package com.ss.android.buzz.init;

import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.common.applog.AppLog;

/**
 * AppLog 回调，转交 AppSettingsManager 处理
 */
public class AppLogListener implements AppLog.UserInfoListener {

    @Override
    public void onUserInfoRefresh() {
        AppSettingsManager.getInstance().requestUserInfoRefresh();
    }
}
