/*
 * Read-only access to an app key and app secret pair.
 */
package com.bytedance.i18n.session;

public interface AppCredentials {
    String getAppKey();

    String getAppSecret();
}
