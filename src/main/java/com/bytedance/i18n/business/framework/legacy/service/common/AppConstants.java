package com.bytedance.i18n.business.framework.legacy.service.common;

/**
 * Names of the app's own pages that other pages start.
 */
public class AppConstants {
    /** The main page (the launcher's). */
    public static final String MAIN_ACTIVITY = "com.ss.android.buzz.BuzzMainActivity";
}
