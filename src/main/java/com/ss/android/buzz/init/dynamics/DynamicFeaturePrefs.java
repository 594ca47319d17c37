/*
 * Settings model stored under its own pref name and bound as the AppStateProvider service. It
 * keeps the last installed-feature snapshot and the deferred-feature snapshot as JSON-typed object
 * preferences, plus two retry intervals in milliseconds. The interface getters map onto these
 * fields: getStateHistory returns lastAppDfState, getBackgroundState returns waitRetryInterval and
 * getForegroundState returns failRetryInterval. The version is fixed at 0 and setVersion ignores
 * its input.
 */
package com.ss.android.buzz.init.dynamics;

import com.bytedance.i18n.business.framework.state.AppStateProvider;
import com.bytedance.i18n.business.framework.state.DeferredFeaturesSnapshot;
import com.bytedance.i18n.business.framework.state.InstalledFeaturesSnapshot;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.settings.SettingsModel;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Dynamic Feature 本地 SP
 *
 * 保存当前应用的 Dynamic Feature(版本号)
 */
@ServiceBinding(value = AppStateProvider.class)
public class DynamicFeaturePrefs extends SettingsModel implements AppStateProvider {

    /**
     * Shared mutable default, filled by the static block below with an empty feature set and the
     * GlobalState.versionCode read when the class loads.
     */
    public static InstalledFeaturesSnapshot defaultState = new InstalledFeaturesSnapshot();

    static {
        defaultState.mInstalledFeatures = new HashSet<>();
        defaultState.mVersionCode = GlobalState.versionCode;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic snapshot type, which Gson needs to read
     * the stored JSON back into the right class.
     */
    public ObjectPreference<InstalledFeaturesSnapshot> lastAppDfState = new ObjectPreference<>(
        "last_app_df_state",
        defaultState,
        new TypeTokenFactory() {
            @Override
            public TypeToken<InstalledFeaturesSnapshot> create() {
                return new TypeToken<InstalledFeaturesSnapshot>() {
                };
            }
        }
    );

    public ObjectPreference<DeferredFeaturesSnapshot> requestedFeaturesInfos = new ObjectPreference<>(
            "requested_features_infos",
            new DeferredFeaturesSnapshot(),
            new TypeTokenFactory() {
                @Override
                public TypeToken<DeferredFeaturesSnapshot> create() {
                    return new TypeToken<DeferredFeaturesSnapshot>() {
                    };
                }
            }
    );

    /**
     * The foreground state is the failure interval (5 minutes by default), not the wait interval.
     */
    @Override
    public LongPreference getForegroundState() {
        return failRetryInterval;
    }

    /**
     * Default 15 minutes, stored as 900000 ms.
     */
    public LongPreference waitRetryInterval = new LongPreference(
            "wait_retry_interval",
            TimeUnit.MINUTES.toMillis(15)
    );

    @Override
    public LongPreference getBackgroundState() {
        return this.waitRetryInterval;
    }

    /**
     * Default 5 minutes, stored as 300000 ms.
     */
    public LongPreference failRetryInterval = new LongPreference(
            "fail_retry_interval",
            TimeUnit.MINUTES.toMillis(5)
    );

    @Override
    public ObjectPreference<InstalledFeaturesSnapshot> getStateHistory() {
        return this.lastAppDfState;
    }

    // The instance the service factory binds to AppStateProvider, so both share one cache.
    public static DynamicFeaturePrefs getInstance() {
        // The cast throws ClassCastException if the service bound to AppStateProvider is any other
        // class.
        return (DynamicFeaturePrefs) ServiceFactory.getService(AppStateProvider.class);
    }

    /**
     * Always 0; with setVersion doing nothing, this model never reports a version change.
     */
    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setVersion(int version) {
    }

    @Override
    public String getPrefName() {
        return "dynamic_feature_local_model_pref_name";
    }
}
