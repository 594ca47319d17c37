package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * Whether the network quality estimate (NQE) of the network kernel is on, so that events may
 * carry its readings.
 */
public interface NqeService {
    boolean isNqeEnabled();
}
