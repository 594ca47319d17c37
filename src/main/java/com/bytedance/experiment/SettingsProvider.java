/*
 * Typed settings lookup; ExperimentManager passes a null default and treats null as a miss.
 */
package com.bytedance.experiment;

import java.lang.reflect.Type;

public interface SettingsProvider {
    <T> T getSetting(String key, Type type, T defaultValue);
}
