package com.bytedance.i18n.business.framework.legacy.service.config;

import com.ss.android.framework.settings.preference.IntPreference;

public interface TokenSource {
    /**
     * Returns the preference object itself, not its current int value.
     */
    IntPreference getToken();
}
