package com.bytedance.ug.sdk.luckycat.api.view;

/**
 * The host's floating view LuckyCat shows over a page.
 */
public interface PopupConfig {
}
