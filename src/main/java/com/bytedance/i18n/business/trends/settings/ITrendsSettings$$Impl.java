/*
 * Backs ITrendsSettings with a Storage that holds one boolean, "lynx_trends_enable". When
 * updateSettings gets no data, it picks locally cached settings through MetaInfo's version, update
 * and one-SP migration checks, then stores the flag and the token. isLynxTrendsEnable reads
 * storage on every call and keeps no in-memory cache, so a write shows on the next read.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ITrendsSettings$$Impl implements ITrendsSettings {
  /**
   * This value is compared with MetaInfo's stored version for this interface; a mismatch reloads
   * local settings.
   */
  public static final int VERSION = 164997444;
  public static final Gson GSON = new Gson();
  public Storage mStorage;
  public ExposedManager mExposedManager;
  public IEnsure iEnsure;
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Returns null for every class, and nothing here asks it for an instance.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      return null;
    }
  };

  @Override
  public boolean isLynxTrendsEnable() {
    // The key is marked exposed even when the value is missing.
    this.mExposedManager.markExposed("lynx_trends_enable");
    // Returns false when there is no storage or the key was never stored.
    return this.mStorage != null && this.mStorage.contains("lynx_trends_enable") ? this.mStorage.getBoolean("lynx_trends_enable") : false;
  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    MetaInfo metaStore = MetaInfo.getInstance(GlobalConfig.getContext());
    // Without fresh data, fall back to the locally cached settings when needed.
    if (settingsData == null) {
      // When the versions differ, local data is reloaded and VERSION is recorded.
      if (VERSION != metaStore.getSettingsVersion("trends_app_settings_com.bytedance.i18n.business.trends.settings.ITrendsSettings")) {
        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        try {
          // In one-SP mode the version is recorded only when local data was found, so a missed
          // load is tried again later.
          if (this.mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              metaStore.setSettingsVersion("trends_app_settings_com.bytedance.i18n.business.trends.settings.ITrendsSettings", VERSION);
            }
          } else {
            metaStore.setSettingsVersion("trends_app_settings_com.bytedance.i18n.business.trends.settings.ITrendsSettings", VERSION);
          }
        } catch (Throwable throwable) {
          // If the mode check throws, the version is still recorded when data exists.
          if (settingsData != null) {
            metaStore.setSettingsVersion("trends_app_settings_com.bytedance.i18n.business.trends.settings.ITrendsSettings", VERSION);
          }
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      } else if (metaStore.needUpdate("trends_app_settings_com.bytedance.i18n.business.trends.settings.ITrendsSettings", "")) {
        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
      } else {
        try {
          // In one-SP mode, local data is loaded once and the migration is marked done.
          if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings()
              && !metaStore.isOneSpMigrated("trends_app_settings_com.bytedance.i18n.business.trends.settings.ITrendsSettings")) {
            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            metaStore.setOneSpMigrated("trends_app_settings_com.bytedance.i18n.business.trends.settings.ITrendsSettings");
          }
        } catch (Throwable throwable) {
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      }
    }

    // Nothing is written without both data and a storage.
    if (settingsData != null && this.mStorage != null) {
      JSONObject appSettings = settingsData.getAppSettings();
      if (appSettings != null && appSettings.has("lynx_trends_enable")) {
        // JsonUtil.optBoolean converts the JSON value. There is no cached entry to clear.
        this.mStorage.putBoolean("lynx_trends_enable", JsonUtil.optBoolean(appSettings, "lynx_trends_enable"));
      }

      // apply runs even when the key was absent, and then the data's token is recorded.
      this.mStorage.apply();
      metaStore.setToken("trends_app_settings_com.bytedance.i18n.business.trends.settings.ITrendsSettings", settingsData.getToken());
    } else if (settingsData != null) {
      Storage mStorage = this.mStorage;
    }
  }

  /**
   * Storage may be null; the getter then returns false and updateSettings writes nothing.
   */
  public ITrendsSettings$$Impl(Storage mStorage) {
    this.mStorage = mStorage;
    this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }
}
