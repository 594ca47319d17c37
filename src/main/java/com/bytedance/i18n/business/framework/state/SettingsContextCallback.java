package com.bytedance.i18n.business.framework.state;

import android.content.Context;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.util.settings.loader.SettingsLoader;
import com.ss.android.utils.context.ApplicationHelper;

/**
 * A process that gets the settings context (the processes other than the main one) loads the
 * local settings with it.
 */
@ServiceBinding(ContextCallback.class)
public class SettingsContextCallback implements ContextCallback {
    @Override
    public void onAttachContext(Context context) {
        ApplicationHelper.setContext(context);
        SettingsLoader.load();
    }
}
