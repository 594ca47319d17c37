package com.ss.android.application.app.settings;

import java.util.List;

/**
 * Sets the order of the login platform list.
 */
public interface LoginPlatformConfig {
    /**
     * A shared DefaultHolder instance exposed on the interface.
     */
    LoginPlatformConfig.DefaultHolder HOLDER = LoginPlatformConfig.DefaultHolder.INSTANCE;

    /**
     * Set a new platform order list
     * @param platformOrderList sequential platform IDs list
     */
    void setLoginPlatformOrder(List<String> platformOrderList);
    /**
     * Has no members; it only supplies the HOLDER instance.
     */
    final class DefaultHolder {
        public static final LoginPlatformConfig.DefaultHolder INSTANCE = new LoginPlatformConfig.DefaultHolder();
    }
}
