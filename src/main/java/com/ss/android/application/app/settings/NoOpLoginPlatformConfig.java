package com.ss.android.application.app.settings;

import java.util.List;

/**
 * No-Op(No-Operation) means this implementation class does nothing.
 * It is an empty class that implements LoginPlatformConfig interface.
 */
public final class NoOpLoginPlatformConfig implements LoginPlatformConfig {

    /**
     * Ignores the list, so no order is ever stored.
     */
    @Override
    public void setLoginPlatformOrder(List<String> platformOrderList) {
        // Do nothing
    }
}
