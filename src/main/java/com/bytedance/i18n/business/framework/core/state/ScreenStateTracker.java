package com.bytedance.i18n.business.framework.core.state;

/**
 * Starts following the screen state (on, off, unlocked) for the rest of the process.
 */
public interface ScreenStateTracker {
    void start();
}
