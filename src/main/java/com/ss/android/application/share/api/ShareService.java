package com.ss.android.application.share.api;

import java.util.Set;

/**
 * The share channels: init finds which of the apps the share panel offers are installed.
 */
public interface ShareService {
    void init();

    /**
     * The package names of the installed share apps, as init found them.
     */
    Set<String> getInstalledChannels();
}
