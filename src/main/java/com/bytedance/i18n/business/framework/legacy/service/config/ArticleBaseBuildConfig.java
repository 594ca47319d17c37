package com.bytedance.i18n.business.framework.legacy.service.config;

import android.app.Application;

/**
 * The legacy holder of the app's Application, set by LegacyInitService when the app starts.
 */
public class ArticleBaseBuildConfig {
    public static Application sApplication;
}
