package com.bytedance.ug.sdk.luckycat.api.c;

/**
 * Told of the host's ad events.
 */
public interface AppAdListener {
}
