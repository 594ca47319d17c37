/*
 * Implements IArticleAdSettings on top of a Storage. updateSettings copies "js_actlog_url" from
 * the app settings JSON into storage, and getAdJsActLogUrl reads it back. When no data is passed
 * in, updateSettings uses the version, token and migration flags kept in OneSpHelper to decide
 * whether to load locally cached data instead.
 */
package com.ss.android.application.article.ad.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.OneSpHelper;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IArticleAdSettings$$Impl implements IArticleAdSettings {

  public static final Gson GSON = new Gson();
  /**
   * Compared with the version saved under this interface's key, and a mismatch makes
   * updateSettings reload from the local cache.
   */
  public static final int VERSION = -2069707304;
  public Storage mStorage;
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  public final InstanceCreator mInstanceCreator;
  public ExposedManager mExposedManager;
  public IEnsure iEnsure;

  public IArticleAdSettings$$Impl(Storage storage) {
    mInstanceCreator = new InstanceCreator() {

      @Override
      public <T> T create(Class<T> clazz) {
        return null;
      }
    };

    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    OneSpHelper oneSpHelper = OneSpHelper.getInstance(GlobalConfig.getContext());
    // The local cache is consulted only when no data was passed in, and passed-in data is applied
    // as it is.
    if (settingsData == null) {
      // On a version change, local data is reloaded and the new version recorded. In OneSp mode
      // the version is recorded only when data was found, so an empty cache is tried again on the
      // next call. Otherwise it is recorded regardless.
      if (VERSION != oneSpHelper
          .getSettingsVersion("article_ad_local_model_com.ss.android.application.article.ad.settings.IArticleAdSettings")) {
        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        try {
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              oneSpHelper.setSettingsVersion(
                  "article_ad_local_model_com.ss.android.application.article.ad.settings.IArticleAdSettings",
                  VERSION);
            }
          } else {
            oneSpHelper.setSettingsVersion(
                "article_ad_local_model_com.ss.android.application.article.ad.settings.IArticleAdSettings",
                VERSION);
          }
        } catch (Throwable t) {
          // If checking the mode throws, the version is recorded only when data was loaded, and
          // the error is reported through IEnsure when one is available.
          if (settingsData != null) {
            oneSpHelper.setSettingsVersion(
                "article_ad_local_model_com.ss.android.application.article.ad.settings.IArticleAdSettings",
                VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else if (oneSpHelper
          .isTokenChanged("article_ad_local_model_com.ss.android.application.article.ad.settings.IArticleAdSettings",
              "")) {
        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
      } else {
        // Otherwise, in OneSp mode, local data is loaded once and the key is marked migrated, so
        // later calls skip this step.
        try {
          if (settingsData == null) {
            if (mExposedManager.isUseOneSpForAppSettings()) {
              if (!oneSpHelper
                  .isOneSpMigrated("article_ad_local_model_com.ss.android.application.article.ad.settings.IArticleAdSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                oneSpHelper
                    .setOneSpMigrated("article_ad_local_model_com.ss.android.application.article.ad.settings.IArticleAdSettings");
              }
            }
          }
        } catch (Throwable t) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    // Only js_actlog_url is saved, and only when present. The applied data's token is saved so
    // that later calls can detect a change.
    if (settingsData != null && mStorage != null) {
      JSONObject jsonObject = settingsData.getAppSettings();
      if (jsonObject != null && jsonObject.has("js_actlog_url")) {
        mStorage.putString("js_actlog_url", jsonObject.optString("js_actlog_url"));
      }
      mStorage.apply();
      oneSpHelper
          .setToken("article_ad_local_model_com.ss.android.application.article.ad.settings.IArticleAdSettings",
              settingsData.getToken());
    } else if (settingsData != null) {
      Storage storage = mStorage;
    }
  }

  @Override
  public String getAdJsActLogUrl() {
    // The read is recorded as an exposure before the lookup. Missing storage or a missing key
    // yields "".
    mExposedManager.markExposed("js_actlog_url");
    if (mStorage != null && mStorage.contains("js_actlog_url")) {
      return mStorage.getString("js_actlog_url");
    } else {
      return "";
    }
  }

}
