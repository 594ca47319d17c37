package com.bytedance.ug.sdk.luckycat.api.view;

/**
 * The host's page view.
 */
public interface PageView {
}
