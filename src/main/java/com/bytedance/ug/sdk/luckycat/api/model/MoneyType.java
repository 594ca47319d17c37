package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * The kind of reward: coins or cash.
 */
public enum MoneyType {
    GOLD,
    RMB
}
