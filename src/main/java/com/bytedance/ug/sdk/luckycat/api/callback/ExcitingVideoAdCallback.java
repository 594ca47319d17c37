package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Handed to the host when a page asks for a rewarded ("exciting") video ad.
 */
public interface ExcitingVideoAdCallback extends RewardVideoCallback {
}
