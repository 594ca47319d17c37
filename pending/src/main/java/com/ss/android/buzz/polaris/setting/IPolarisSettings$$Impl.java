/*
 * Backs the Polaris settings interface with a Storage and the settings framework's local cache.
 * Each read of useLanguageID first records an exposure, then returns the stored boolean, or true
 * when there is no storage or no stored key. updateSettings takes pushed data, or loads stored
 * data itself when given null, depending on the cached version, the token and one-SP state. It
 * then copies the one known key into storage and records the data's token.
 */
package com.ss.android.buzz.polaris.setting;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.core.GlobalConfig;
import com.bytedance.news.common.settings.core.InstanceCreator;
import com.bytedance.news.common.settings.core.JsonHelper;
import com.bytedance.news.common.settings.core.LocalCache;
import com.bytedance.news.common.settings.core.SettingsDataStore;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IPolarisSettings$$Impl implements IPolarisSettings {
  /**
   * Matches the literal that updateSettings compares against the version cached for this model
   * key.
   */
  public static final int VERSION = -73800874;
  
  public static final Gson GSON = new Gson();
  
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
  
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
  
  public Storage mStorage;
  
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
  
  public ExposedManager mExposedManager;
  
  public IEnsure iEnsure;
  
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
      @Override
      public <T> T create(Class<T> clazz) { return null; }
    };
  
  /**
   * Storage may be null, and every reader checks for that; iEnsure may also be null, and the error
   * paths check it before reporting.
   */
  public IPolarisSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }
  
  @Override
  public boolean useLanguageID() {
    // Exposure is marked before the storage check, so a read that falls back to the default is
    // still recorded.
    this.mExposedManager.markExposed("polaris_language_only_use_id");
    Storage storage = this.mStorage;
    // With null storage, or storage without the key, the result is true; a stored false gives
    // false.
    return (storage != null && storage.contains("polaris_language_only_use_id")) ? this.mStorage.getBoolean("polaris_language_only_use_id") : true;
  }
  
  /**
   * With non-null data, all loading is skipped and the data is written straight to storage. With
   * null data, one of three branches may load it.
   */
  @Override
  public void updateSettings(SettingsData settingsData) {
    LocalCache localCache = LocalCache.getInstance(GlobalConfig.getContext());
    if (settingsData == null) {
      // The cached version differs, for example on a first run. In one-SP mode the version is
      // stamped only when the load returned data, so an empty load is tried again on the next
      // call; otherwise it is always stamped.
      if (-73800874 != localCache.getVersion("polaris_settings_model_com.ss.android.buzz.polaris.setting.IPolarisSettings")) {
        settingsData = SettingsDataStore.getInstance(GlobalConfig.getContext()).load("");
        try {
          if (this.mExposedManager.isUseOneSp()) {
            if (settingsData != null) {
              localCache.setVersion("polaris_settings_model_com.ss.android.buzz.polaris.setting.IPolarisSettings", -73800874);
            }
          } else {
            localCache.setVersion("polaris_settings_model_com.ss.android.buzz.polaris.setting.IPolarisSettings", -73800874);
          }
        } catch (Throwable throwable) {
          if (settingsData != null) {
            localCache.setVersion("polaris_settings_model_com.ss.android.buzz.polaris.setting.IPolarisSettings", -73800874);
          }
          IEnsure iEnsure = this.iEnsure;
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      } else if (localCache.isTokenChanged("polaris_settings_model_com.ss.android.buzz.polaris.setting.IPolarisSettings", "")) {
        settingsData = SettingsDataStore.getInstance(GlobalConfig.getContext()).load("");
      } else {
        try {
          // In one-SP mode the data is loaded once per model, and marking it loaded makes later
          // calls skip this branch.
          if (settingsData == null && this.mExposedManager.isUseOneSp()
              && !localCache.isOneSpLoaded("polaris_settings_model_com.ss.android.buzz.polaris.setting.IPolarisSettings")) {
            settingsData = SettingsDataStore.getInstance(GlobalConfig.getContext()).load("");
            localCache.markOneSpLoaded("polaris_settings_model_com.ss.android.buzz.polaris.setting.IPolarisSettings");
          }
        } catch (Throwable throwable) {
          IEnsure iEnsure = this.iEnsure;
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    if (settingsData != null && this.mStorage != null) {
      JSONObject object = settingsData.getAppSettings();
      // The key is written only when app settings contain it, so an absent key keeps the
      // previously stored value.
      if (object != null && object.has("polaris_language_only_use_id")) {
        this.mStorage.put("polaris_language_only_use_id",
            JsonHelper.opt(object, "polaris_language_only_use_id"));
      }
      this.mStorage.apply();
      // Saving the token after apply lets later isTokenChanged checks compare against the data
      // just stored.
      localCache.setToken("polaris_settings_model_com.ss.android.buzz.polaris.setting.IPolarisSettings", settingsData.getToken());
    } else if (settingsData != null) {
      Storage storage = this.mStorage;
    }
  }
}
