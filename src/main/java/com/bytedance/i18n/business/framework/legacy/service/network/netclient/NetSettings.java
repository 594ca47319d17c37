/*
 * Declares network settings read as plain ints (a retry count and connect and overall timeouts),
 * four boolean preferences and one int preference, plus a setter that takes a ContextHolder.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.ss.android.framework.settings.SettingsModel.BoolPreference;
import com.ss.android.framework.settings.SettingsModel.IntPreference;

public interface NetSettings {
    int getRetryCount();

    int getConnectTimeoutMs();

    int getTimeoutMs();

    BoolPreference getFlagA();

    BoolPreference getFlagB();

    BoolPreference getFlagC();

    BoolPreference getFlagD();

    IntPreference getIntPreference();

    void setHolder(ContextHolder holder);

    /**
     * INSTANCE always refers to the one Checks object that is built when Checks loads.
     */
    Checks INSTANCE = Checks.INSTANCE;

    final class Checks {
        public static final Checks INSTANCE = new Checks();
    }

    /**
     * Every getter returns a boxed Boolean or Integer, so a result may be null and must be checked
     * before it is unboxed.
     */
    public interface ContextHolder {
        Boolean isCacheEnabled();

        Boolean isProxyEnabled();

        Boolean isDebugEnabled();

        Integer getLimit();

        Boolean isLoggingEnabled();

        Integer getMaxRetry();

        Boolean isSecureEnabled();

        Integer getPort();

        Boolean isGzipEnabled();

        Boolean isRetryEnabled();
    }
}
