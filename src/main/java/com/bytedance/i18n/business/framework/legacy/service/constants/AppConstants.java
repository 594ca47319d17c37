package com.bytedance.i18n.business.framework.legacy.service.constants;

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig;
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls;

/**
 * Constants the app's pages send to their servers.
 */
public class AppConstants {
    public static final String API_VERSION = FeedUrls.API_VERSION;
    public static final String PACKAGE_NAME = ArticleBaseBuildConfig.PKG_NAME;
    /** The page kind a web page's load is tracked under: a detail page. */
    public static final String DETAIL_PAGE = "detail";
    /** The main page, the one a page left as its task's root returns to. */
    public static final String MAIN_PAGE = com.bytedance.i18n.business.framework.legacy.service.common.AppConstants.MAIN_ACTIVITY;
}
