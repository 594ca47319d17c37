package com.bytedance.i18n.business.framework.legacy.service.ui;

/**
 * What a page may do with its status bar.
 */
public interface IStatusBarService {
    /**
     * Whether dark status bar icons over a light bar are unavailable, so a page keeps its dark bar.
     */
    boolean isLightStatusBarDisabled();
}
