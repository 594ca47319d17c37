package com.bytedance.i18n.business.framework.legacy.service.switches;

/**
 * The debug build's switch: on, the alarm job repeats every minute.
 */
public interface FeatureSwitchService {
    boolean isEnabled();
}
