/*
 * Binds, through ServiceBinding, the AppLogListener implementation whose four overrides each
 * forward to the matching static in AppLogListener.Defaults. As a result isEnabled returns true,
 * and onEvent, onPause and setFlag do nothing. initServices, onStateChanged and applyRemoteConfig
 * keep the interface's empty defaults, so they do nothing either.
 */
package com.bytedance.i18n.business.framework.legacy.service.applog;

import com.bytedance.i18n.service.ServiceBinding;

import org.json.JSONObject;

@ServiceBinding(AppLogListener.class)
public final class AppLogImpl implements AppLogListener {
    @Override // com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener
    public void onPause() {
        AppLogListener.Defaults.onPause(this);
    }

    @Override // com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener
    public boolean isEnabled() {
        return AppLogListener.Defaults.isEnabled(this);
    }

    @Override // com.ss.android.common.applog.AppLog.EventListener, com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener
    public void onEvent(JSONObject event) {
        AppLogListener.Defaults.onEvent(this, event);
    }

    @Override // com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener
    public void setFlag(boolean flag) {
        AppLogListener.Defaults.setFlag(this, flag);
    }
}
