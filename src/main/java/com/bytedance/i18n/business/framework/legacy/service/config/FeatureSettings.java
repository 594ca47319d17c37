package com.bytedance.i18n.business.framework.legacy.service.config;

/**
 * The debug build's switch: on, the alarm job's counters restart after a short fixed window.
 */
public interface FeatureSettings {
    boolean isEnabled();
}
