package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Handed to the host when LuckyCat asks it for data.
 */
public interface DataCallback {
}
