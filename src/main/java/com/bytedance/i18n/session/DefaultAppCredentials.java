/*
 * AppCredentials whose key and secret are both the empty string, set once in the constructor and
 * fixed because the fields are final.
 */
package com.bytedance.i18n.session;

public final class DefaultAppCredentials implements AppCredentials {
    @Override
    public String getAppKey() {
        return appKey;
    }

    public final String appKey;

    @Override
    public String getAppSecret() {
        return appSecret;
    }

    public final String appSecret;

    public DefaultAppCredentials() {
        appKey = "";
        appSecret = "";
    }
}
