/*
 * Stands in for ApmLauncher of the maker's APM SDK (Slardar: performance monitoring and upload),
 * which can't be had. It keeps the application and the config it is started with; nothing is
 * monitored or uploaded.
 */
package com.bytedance.apm;

import android.app.Application;

import com.bytedance.apm.config.ApmInitConfig;

public class ApmLauncher {
    private static final ApmLauncher INSTANCE = new ApmLauncher();

    private volatile Application application;
    private volatile ApmInitConfig config;

    public static ApmLauncher getInstance() {
        return INSTANCE;
    }

    public void init(Application application, ApmInitConfig config) {
        this.application = application;
        this.config = config;
    }

    public Application getApplication() {
        return application;
    }

    public ApmInitConfig getConfig() {
        return config;
    }
}
