/*
 * Supplies the fallback value: a new, empty, mutable map on each call.
 */
package com.ss.android.application.settings;

import java.util.HashMap;
import java.util.List;

public final class ShareSettingDefaults {
    public HashMap<String, List<String>> createEmptyRegionMap() {
        return new HashMap<>();
    }
}
