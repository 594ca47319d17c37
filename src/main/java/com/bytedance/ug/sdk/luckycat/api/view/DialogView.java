package com.bytedance.ug.sdk.luckycat.api.view;

/**
 * The host's dialog view.
 */
public interface DialogView {
}
