/*
 * Drives app-log start-up and remote configuration as the bound AppLogListener, delegating each
 * step to services looked up from the ServiceFactory.
 */
package com.ss.android.framework.applogv3;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener;
import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogSettings;
import com.bytedance.i18n.business.framework.legacy.service.applog.BatchConfig;
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.business.framework.state.ContextCallback;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.framework.AppInit;
import com.ss.android.utils.GsonProvider;

import org.json.JSONObject;

@ServiceBinding(value = AppLogListener.class)
public class AppLogService implements AppLogListener {

    /**
     * Initialises the log service with the application context before attaching the app context to
     * the context callback.
     */
    @Override
    public void initServices() {
        ServiceFactory.getServiceOrNull(LogService.class).init(BaseApplication.getAppContext());

        ServiceFactory.getServiceOrNull(ContextCallback.class).onAttachContext(AppInit.appContext);
    }

    /**
     * The state flag is not read; every change re-attaches the same app context.
     */
    @Override
    public void onStateChanged(boolean state) {
        ServiceFactory.getServiceOrNull(ContextCallback.class).onAttachContext(AppInit.appContext);
    }

    /**
     * Round-trips the JSON through its string form into a BatchConfig, then hands it to both
     * settings and account info; any failure, including a malformed payload, is swallowed, so the
     * user-info refresh below runs every time.
     */
    @Override
    public void applyRemoteConfig(JSONObject data) {
        try {
            BatchConfig batchConfig = GsonProvider.get().fromJson(data.toString(), BatchConfig.class);

            ServiceFactory.getServiceOrNull(AppLogSettings.class).applyBatchSettings(batchConfig);
            ServiceFactory.getServiceOrNull(AccountInfoService.class).setBatchConfig(batchConfig);
        } catch (Exception e) {
            //ignore
        }

        AppSettingsManager.getInstance().requestUserInfoRefresh();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
