package com.bytedance.ug.sdk.luckycat.api.view;

/**
 * The host's pop-up view.
 */
public interface PopupView {
}
