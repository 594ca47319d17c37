package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Handed to the host when LuckyCat asks it to open a URL.
 */
public interface UrlCallback {
}
