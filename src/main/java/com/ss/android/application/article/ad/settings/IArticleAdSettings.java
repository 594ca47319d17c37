/*
 * Settings interface stored under "article_ad_local_model" that exposes the URL returned by
 * getAdJsActLogUrl.
 */
package com.ss.android.application.article.ad.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "article_ad_local_model")
public interface IArticleAdSettings extends ISettings {

  String getAdJsActLogUrl();
}
