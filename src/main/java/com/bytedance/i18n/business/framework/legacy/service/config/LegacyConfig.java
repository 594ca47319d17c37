package com.bytedance.i18n.business.framework.legacy.service.config;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * The legacy build switches: DEBUG is a debug build, read from GlobalState when this class loads.
 */
public final class LegacyConfig {
    public static final boolean DEBUG = GlobalState.isDebug;

    /** The main page's class name. */
    public static final String HOME_PAGE = com.bytedance.i18n.business.framework.legacy.service.common.AppConstants.MAIN_ACTIVITY;

    private LegacyConfig() {
    }
}
