package com.bytedance.i18n.business.framework.legacy.service.constants;

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig;
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls;

/**
 * Constants the app's pages send to their servers.
 */
public class AppConstants {
    public static final String API_VERSION = FeedUrls.API_VERSION;
    public static final String PACKAGE_NAME = ArticleBaseBuildConfig.PKG_NAME;
}
