/*
 * Declares boolean queries on the current network: connected, Wi-Fi, metered, slow and roaming.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

public interface NetworkState {
    boolean isConnected();

    boolean isWifi();

    boolean isMetered();

    boolean isSlowNetwork();

    boolean isRoaming();
}
