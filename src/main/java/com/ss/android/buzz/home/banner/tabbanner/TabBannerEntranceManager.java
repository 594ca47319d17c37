/*
 * Static holder for the tab banner entrance view, where release clears the reference so the holder
 * no longer keeps the view reachable.
 */
package com.ss.android.buzz.home.banner.tabbanner;

public final class TabBannerEntranceManager {
    public static TabBannerActivityEntranceView entranceView = null;
    public static final TabBannerEntranceManager instance = new TabBannerEntranceManager();

    public final void release() {
        entranceView = null;
    }
}
