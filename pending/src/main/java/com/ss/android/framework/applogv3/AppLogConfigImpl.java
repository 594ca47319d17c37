/*
 * Supplies the fixed app parameters that AppLog asks for through the AppLogConfig interface;
 * AppLogServiceImpl.initialize installs a new instance of it with AppLog.setAppContext. Host,
 * name, channel and numeric ids come straight from BaseUrls and GlobalState. Session id, ssid, sec
 * uid and ticket return null, and the last launch time returns 0. Only the device id is computed,
 * once, and then cached on the instance.
 */
package com.ss.android.framework.applogv3;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.common.AppLogConfig;
import com.ss.android.framework.statistic.ClientIdUtils;

/**
 * Implements interface {@link AppLogConfig} to get common parameters needed by AppLog.
 */
public class AppLogConfigImpl implements AppLogConfig {

    /**
     * Holds null until the first getDeviceId call, then the client id, or "" when none was
     * available.
     */
    private String cachedDeviceId = null;

    @Override
    public String getApiHost() {
        return BaseUrls.API_HOST;
    }

    @Override
    public String getAppName() {
        return GlobalState.APP_NAME;
    }

    @Override
    public String getChannel() {
        return GlobalState.CHANNEL;
    }

    @Override
    public int getAid() {
        return GlobalState.AID;
    }

    @Override
    public int getVersionCode() {
        return GlobalState.VERSION_CODE;
    }

    @Override
    public int getPlatformId() {
        return GlobalState.PLATFORM_ID;
    }

    @Override
    public int getAppId() {
        return GlobalState.APP_ID;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public long getLastLaunchTime() {
        return 0;
    }

    @Override
    public String getSsid() {
        return null;
    }

    @Override
    public String getSecUid() {
        return null;
    }

    @Override
    public String getTicket() {
        return null;
    }

    @Override
    public Context getContext() {
        return BaseApplication.getContext();
    }

    @Override
    public String getDeviceId() {
        // A null client id is stored as "", so the lookup runs at most once per instance even when
        // it finds nothing. Callers therefore get "" rather than null.
        if (cachedDeviceId == null) {
            cachedDeviceId = ClientIdUtils.getClientId(BaseApplication.getContext());
            if (cachedDeviceId == null) {
                cachedDeviceId = "";
            }
        }

        return cachedDeviceId;
    }
}
