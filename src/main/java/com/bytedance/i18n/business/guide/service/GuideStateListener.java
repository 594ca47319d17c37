/*
 * Declares a callback that is told whether the guide is now enabled.
 */
package com.bytedance.i18n.business.guide.service;

public interface GuideStateListener {
    void onStateChanged(boolean enabled);
}
