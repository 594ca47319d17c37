/*
 * Backs ITendsABTestSettings with a Storage. updateSettings copies the "enbale_trends_feature"
 * JSON string from fresh or locally cached app settings into storage. getTrendsRevertConfig parses
 * that string with Gson into a TrendsSwitchConfig and keeps the result in mCachedSettings, and
 * each new write drops that entry so the next read parses again. A missing or unparsable value
 * falls back to a new TrendsConfigFactory default.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.service.TrendsSwitchConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ITendsABTestSettings$$Impl implements ITendsABTestSettings {
  /**
   * This value is compared with the version MetaInfo has stored; a mismatch makes updateSettings
   * reload local settings data.
   */
  public static final int VERSION = 14233611;
  public static final Gson GSON = new Gson();
  public Storage mStorage;
  public ExposedManager mExposedManager;
  public IEnsure iEnsure;
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
  /**
   * Holds parsed TrendsSwitchConfig objects by storage key. updateSettings removes an entry
   * whenever it stores a new string.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Gives InstanceCache a way to build a TrendsConfigFactory; it returns null for any other class.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      if (clazz == TrendsConfigFactory.class) {
        return (T) new TrendsConfigFactory();
      } else {
        return null;
      }
    }
  };

  @Override
  public TrendsSwitchConfig getTrendsRevertConfig() {
    // The key is marked exposed on every call, whether or not the cache hits.
    this.mExposedManager.markExposed("enbale_trends_feature");
    TrendsSwitchConfig enable_trends;
    // containsKey and get are separate steps. An entry that updateSettings removes between them
    // reads back as null and is replaced by a default config, which is not cached.
    if (mCachedSettings.containsKey("enbale_trends_feature")) {
      enable_trends = (TrendsSwitchConfig)mCachedSettings.get("enbale_trends_feature");
      if (enable_trends == null) {
        enable_trends = InstanceCache.obtain(TrendsConfigFactory.class, this.mInstanceCreator).createRevertConfig();
        if (this.iEnsure != null) {
          this.iEnsure.ensureNotReachHere("value == null enbale_trends_feature");
        }
      }
    } else {
      // On a cache miss with no storage or no stored key, a default config is used.
      if (this.mStorage != null && this.mStorage.contains("enbale_trends_feature")) {
        String string = this.mStorage.getString("enbale_trends_feature");

        try {
          enable_trends = (TrendsSwitchConfig)GSON.fromJson(string, (new TypeToken<TrendsSwitchConfig>() {
          }).getType());
        } catch (Exception exception) {
          // On bad JSON the default config is returned and also cached, so the same string is not
          // parsed again until updateSettings clears the entry.
          enable_trends = InstanceCache.obtain(TrendsConfigFactory.class, this.mInstanceCreator).createRevertConfig();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(exception, "gson from json error" + string);
          }

          exception.printStackTrace();
        }
      } else {
        enable_trends = InstanceCache.obtain(TrendsConfigFactory.class, this.mInstanceCreator).createRevertConfig();
      }

      if (enable_trends != null) {
        this.mCachedSettings.put("enbale_trends_feature", enable_trends);
      }
    }

    return enable_trends;
  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    MetaInfo metaStore = MetaInfo.getInstance(GlobalConfig.getContext());
    // Without fresh data, fall back to the locally cached settings when needed.
    if (settingsData == null) {
      // When the stored version differs from VERSION, local data is reloaded and VERSION is
      // recorded.
      if (VERSION != metaStore.getSettingsVersion("trends_appsettings_v2_com.bytedance.i18n.business.trends.settings.ITendsABTestSettings")) {
        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        try {
          // In one-SP mode the version is recorded only once local data was found, so a failed
          // load is tried again on a later call.
          if (this.mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              metaStore.setSettingsVersion("trends_appsettings_v2_com.bytedance.i18n.business.trends.settings.ITendsABTestSettings", VERSION);
            }
          } else {
            metaStore.setSettingsVersion("trends_appsettings_v2_com.bytedance.i18n.business.trends.settings.ITendsABTestSettings", VERSION);
          }
        } catch (Throwable throwable) {
          // If the mode check throws, the version is still recorded when data was loaded.
          if (settingsData != null) {
            metaStore.setSettingsVersion("trends_appsettings_v2_com.bytedance.i18n.business.trends.settings.ITendsABTestSettings", VERSION);
          }
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      } else if (metaStore.needUpdate("trends_appsettings_v2_com.bytedance.i18n.business.trends.settings.ITendsABTestSettings", "")) {
        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
      } else {
        try {
          // Otherwise, in one-SP mode, local data is loaded once and the migration is marked so
          // that later calls skip this step.
          if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings()
              && !metaStore.isOneSpMigrated("trends_appsettings_v2_com.bytedance.i18n.business.trends.settings.ITendsABTestSettings")) {
            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            metaStore.setOneSpMigrated("trends_appsettings_v2_com.bytedance.i18n.business.trends.settings.ITendsABTestSettings");
          }
        } catch (Throwable throwable) {
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      }
    }

    // Nothing is written, and no token is saved, unless there is both data and a storage.
    if (settingsData != null && this.mStorage != null) {
      JSONObject appSettings = settingsData.getAppSettings();
      if (appSettings != null && appSettings.has("enbale_trends_feature")) {
        // The raw string is stored and parsed later by the getter; optString turns a nested JSON
        // object into its text.
        this.mStorage.putString("enbale_trends_feature", appSettings.optString("enbale_trends_feature"));
        // Drops the old parsed config so the next read parses the new string.
        this.mCachedSettings.remove("enbale_trends_feature");
      }

      this.mStorage.apply();
      metaStore.setToken("trends_appsettings_v2_com.bytedance.i18n.business.trends.settings.ITendsABTestSettings", settingsData.getToken());
    } else if (settingsData != null) {
      Storage mStorage = this.mStorage;
    }
  }

  /**
   * Storage may be null; reads then return default configs and updateSettings writes nothing.
   */
  public ITendsABTestSettings$$Impl(Storage mStorage) {
    this.mStorage = mStorage;
    this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }
}
