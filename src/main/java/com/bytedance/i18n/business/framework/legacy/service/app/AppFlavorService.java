package com.bytedance.i18n.business.framework.legacy.service.app;

/**
 * What differs between the app's builds (flavors).
 */
public interface AppFlavorService {
    /**
     * Whether notices name the feedback contact rather than the legal one.
     */
    boolean useFeedbackContact();
}
