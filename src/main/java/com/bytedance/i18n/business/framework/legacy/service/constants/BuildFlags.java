package com.bytedance.i18n.business.framework.legacy.service.constants;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * Build-time switches, read from GlobalState when this class first loads.
 */
public final class BuildFlags {
    public static final boolean IS_DEBUG = GlobalState.isDebug;

    private BuildFlags() {
    }
}
