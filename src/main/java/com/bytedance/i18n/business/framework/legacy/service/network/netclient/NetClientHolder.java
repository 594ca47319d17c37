package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * Holds the app's network client; available once a client is installed and the device has a
 * network to send on.
 */
public interface NetClientHolder {
    boolean isAvailable();
}
