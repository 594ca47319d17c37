/*
 * Holds the settings that SharePrefModuleHelper needs: context, Gson provider, preferences name
 * and an enabled flag. They are built with Builder, which fills one ConfigData and wraps it on
 * build.
 */
package com.ss.android.framework;

import android.content.Context;

import com.google.gson.Gson;
import com.ss.android.utils.GsonProvider2;

public class SharePrefConfig {

    /**
     * enabled starts as true, so a config built without setEnabled is enabled.
     */
    public static class ConfigData {
        private Context context;
        private GsonProvider2 gsonProvider;
        private String spName;
        private boolean enabled;

        private ConfigData() {
            this.enabled = true;
        }
    }

    public static class Builder {
        /**
         * The same ConfigData object is handed to the built SharePrefConfig. Setter calls on this
         * builder after build therefore also change that config.
         */
        private ConfigData config;

        public Builder() {
            this.config = new ConfigData();
        }

        public Builder setContext(Context context) {
            this.config.context = context;
            return this;
        }

        public Builder setGsonProvider(GsonProvider2 gsonProvider) {
            this.config.gsonProvider = gsonProvider;
            return this;
        }

        public Builder setSpName(String spName) {
            this.config.spName = spName;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.config.enabled = enabled;
            return this;
        }

        public SharePrefConfig build() {
            // Context, Gson provider and preferences name must all be non-null; otherwise build
            // throws IllegalStateException. enabled has a default and is not checked.
            if (this.config.context != null && this.config.gsonProvider != null && this.config.spName != null) {
                return new SharePrefConfig(this.config);
            }
            throw new IllegalStateException("you have to set the necessary attribute before build the params!");
        }
    }

    private ConfigData config;

    private SharePrefConfig(ConfigData data) {
        this.config = data;
    }

    public Context getContext() {
        return this.config.context;
    }

    public Gson getGson() {
        // Asks the provider on every call rather than caching a Gson instance.
        return this.config.gsonProvider.getGson();
    }

    public String getSpName() {
        return this.config.spName;
    }

    public boolean isEnabled() {
        return this.config.enabled;
    }
}
