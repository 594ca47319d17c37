package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import java.io.IOException;

/**
 * A request that was not sent because the device has no network.
 */
public class CustomNetworkUnavailableException extends IOException {
    public CustomNetworkUnavailableException(String message) {
        super(message);
    }
}
