package com.bytedance.i18n.business.framework.legacy.service.constants;

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig;

/**
 * Build constants of the push show: the suffix of its notification channels' ids.
 */
public final class BuildConfig {
    public static final String CHANNEL_SUFFIX = ArticleBaseBuildConfig.PKG_NAME;

    private BuildConfig() {
    }
}
