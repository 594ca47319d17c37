package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Told whether the sign-in a reward needs went through.
 */
public interface IOnReward extends LoginCallback {
}
