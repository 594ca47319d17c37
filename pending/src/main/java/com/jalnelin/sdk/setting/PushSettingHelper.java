/*
 * Passes one app setting update, in a fixed order, to core settings, the job model, the push
 * settings service, job settings and PushSettingModel, then calls
 * SettingSyncHelper.onSettingUpdated.
 */
package com.jalnelin.sdk.setting;

import com.bytedance.i18n.business.framework.push.service.AppSettingListener;
import com.bytedance.i18n.business.framework.push.service.PushSettingsService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.jalnelin.job.JobModel;
import com.ss.android.application.app.core.AppSetting;
import com.ss.android.application.app.core.config.CoreSettingManager;
import com.ss.android.application.app.settings.SettingSyncHelper;
import com.ss.android.application.app.settings.job.JobSettingManager;

public class PushSettingHelper implements AppSettingListener {

    /**
     * The cast is unchecked, so any argument that is not an AppSetting throws ClassCastException
     * here.
     */
    @Override
    public void fromAppSetting(Object obj) {
        fromAppSetting((AppSetting) obj);
    }

    public static void fromAppSetting(final AppSetting setting) {
        CoreSettingManager.getInstance().updateFromAppSetting(setting);
        JobModel.getInstance().fromAppSetting(setting);
        ServiceLocator.getService(PushSettingsService.class).onAppSettingUpdate(setting);
        JobSettingManager.getInstance().updateFromAppSetting(setting);
        PushSettingModel.getInstance().fromAppSetting(setting);
        // Runs last, after every store above has received the new values.
        SettingSyncHelper.onSettingUpdated();
    }
}
