/*
 * Static forwarder to a pluggable ExperimentBackend held in backend. Each method reads the field
 * into a local once, so a concurrent reassignment can't null it between the check and the call.
 * With no backend set, setEnabled and init do nothing and getValue returns null, which
 * ExperimentManager treats as a miss before moving to its next source.
 */
package com.bytedance.experiment;

import android.app.Application;

import java.lang.reflect.Type;

public final class ExperimentDelegate {
    public static ExperimentBackend backend;

    public interface ExperimentBackend {
        <T> T getValue(String key, Type type);

        void init(Application application, SettingsProvider settingsProvider, ValueDeserializer valueDeserializer, ExperimentClient experimentClient);

        void setEnabled(boolean enabled);
    }

    public static void setEnabled(boolean enabled) {
        ExperimentBackend experimentBackend = backend;
        if (experimentBackend != null) {
            experimentBackend.setEnabled(enabled);
        }
    }

    public static <T> T getValue(String key, Type type) {
        ExperimentBackend experimentBackend = backend;
        if (experimentBackend == null) {
            return null;
        }
        return experimentBackend.getValue(key, type);
    }

    public static void init(Application application, SettingsProvider settingsProvider, ValueDeserializer dser, ExperimentClient client) {
        ExperimentBackend experimentBackend = backend;
        if (experimentBackend != null) {
            experimentBackend.init(application, settingsProvider, dser, client);
        }
    }
}
