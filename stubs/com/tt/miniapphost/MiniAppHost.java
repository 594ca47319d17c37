/*
 * Stands in for the maker's mini-app SDK (the host that runs mini apps in the ":miniapp"
 * process), which can't be had: it keeps the application it is started with and starts the
 * mini-app runtime (BdpManager), which takes the host's services; no mini app is ever loaded.
 */
package com.tt.miniapphost;

import android.app.Application;

public class MiniAppHost {
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
        com.bytedance.bdp.bdpbase.manager.BdpManager.getInst();
    }

    public static Application getApplication() {
        return application;
    }
}
