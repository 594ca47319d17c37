/*
 * Stands in for PaymentConfig of the maker's global payment SDK (what the SDK is initialized with),
 * which can't be had: a value object made by its Builder.
 */
package com.bytedance.globalpayment.payment.common.lib.config;

import android.app.Application;

import com.bytedance.globalpayment.payment.common.lib.d.AppInfoProvider;
import com.bytedance.globalpayment.payment.common.lib.d.EventLogger;
import com.bytedance.globalpayment.payment.common.lib.e.AppInfo;
import com.bytedance.globalpayment.payment.common.lib.enums.Region;

import java.util.Map;

public class PaymentConfig {
    public final Application application;
    public final AppInfo appInfo;
    public final AppInfoProvider appInfoProvider;
    public final Region region;
    public final boolean sandbox;
    public final boolean logEnabled;
    public final String userId;
    public final String host;
    public final String language;
    public final Map<String, String> extraParams;
    public final EventLogger eventLogger;
    public final boolean retryEnabled;
    public final boolean testEnv;

    private PaymentConfig(Builder builder) {
        application = builder.application;
        appInfo = builder.appInfo;
        appInfoProvider = builder.appInfoProvider;
        region = builder.region;
        sandbox = builder.sandbox;
        logEnabled = builder.logEnabled;
        userId = builder.userId;
        host = builder.host;
        language = builder.language;
        extraParams = builder.extraParams;
        eventLogger = builder.eventLogger;
        retryEnabled = builder.retryEnabled;
        testEnv = builder.testEnv;
    }

    public static class Builder {
        private final Application application;
        private final AppInfo appInfo;
        private final AppInfoProvider appInfoProvider;
        private Region region;
        private boolean sandbox;
        private boolean logEnabled;
        private String userId;
        private String host;
        private String language;
        private Map<String, String> extraParams;
        private EventLogger eventLogger;
        private boolean retryEnabled;
        private boolean testEnv;

        public Builder(Application application, AppInfo appInfo, AppInfoProvider appInfoProvider) {
            this.application = application;
            this.appInfo = appInfo;
            this.appInfoProvider = appInfoProvider;
        }

        public Builder setRegion(Region region) {
            this.region = region;
            return this;
        }

        public Builder setSandbox(boolean sandbox) {
            this.sandbox = sandbox;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setEventLogger(EventLogger eventLogger) {
            this.eventLogger = eventLogger;
            return this;
        }

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setTestEnv(boolean testEnv) {
            this.testEnv = testEnv;
            return this;
        }

        public PaymentConfig build() {
            return new PaymentConfig(this);
        }
    }
}
