package com.ss.android.buzz.util;

/**
 * Callback contract notified when something is shown, hidden or reset.
 */
public interface VisibilityListener {
    void onShow();

    void onHide();

    void reset();
}
