package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Handed to the host when a page asks it to play a rewarded video.
 */
public interface RewardVideoCallback extends UrlCallback {
}
