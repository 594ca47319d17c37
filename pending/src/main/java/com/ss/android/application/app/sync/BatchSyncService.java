/*
 * Registers an AppLogListener whose execute step looks up the FeatureCallback service and calls
 * onComplete on it. Enabling, JSON handling and state changes are passed unchanged to the matching
 * Defaults helpers with this instance.
 */
package com.ss.android.application.app.sync;

import com.bytedance.i18n.business.framework.state.FeatureCallback;
import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener;
import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener.Defaults;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

import org.json.JSONObject;

@ServiceBinding(value = AppLogListener.class)
public final class BatchSyncService implements AppLogListener {
    @Override
    public boolean isEnabled() {
        return Defaults.isEnabled(this);
    }

    @Override
    public void execute() {
        // The service returned by getService is used without a null check, so execute relies on a
        // FeatureCallback binding being present.
        ServiceFactory.getService(FeatureCallback.class).onComplete();
    }

    @Override
    public void handle(JSONObject jSONObject) {
        Defaults.handle(this, jSONObject);
    }

    @Override
    public void onStateChanged(boolean z) {
        Defaults.onStateChanged(this, z);
    }
}
