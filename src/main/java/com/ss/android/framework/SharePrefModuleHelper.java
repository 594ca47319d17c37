/*
 * Provides a process-wide holder for one SharePrefConfig. setConfig must be called before
 * isEnabled, getGson, getContext or getSpName; until then each of them throws
 * IllegalStateException. isConfigured lets callers check first.
 */
package com.ss.android.framework;

import android.content.Context;

import com.google.gson.Gson;

public class SharePrefModuleHelper {

    /**
     * 内部的静态类
     */
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first used, that is on the first getInstance call, through
         * the JVM's class initialisation.
         */
        private static SharePrefModuleHelper INSTANCE = new SharePrefModuleHelper();

        static SharePrefModuleHelper getInstance() {
            return SharePrefModuleHelper.SingletonHolder.INSTANCE;
        }
    }

    private SharePrefConfig config;

    private SharePrefModuleHelper() {
    }


    /**
     * Replaces any earlier config, and later getter calls read the new one.
     */
    public void setConfig(SharePrefConfig config) {
        this.config = config;
    }

    /**
     * get the instance
     */
    public static SharePrefModuleHelper getInstance() {
        return SharePrefModuleHelper.SingletonHolder.getInstance();
    }

    public boolean isConfigured() {
        // There is only one instance, so getInstance().config is the same field as this.config.
        return getInstance().config != null;
    }

    private void checkConfigured() {
        if (getInstance().config == null) {
            throw new IllegalStateException("You must call applyConfig(config) to set a config to SharePrefModuleHelper before use it!");
        }
    }

    public boolean isEnabled() {
        checkConfigured();
        return config.isEnabled();
    }

    public Gson getGson() {
        checkConfigured();
        return config.getGson();
    }

    public Context getContext() {
        checkConfigured();
        return config.getContext();
    }

    public String getSpName() {
        checkConfigured();
        return config.getSpName();
    }

}
