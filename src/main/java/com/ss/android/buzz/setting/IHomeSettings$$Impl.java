/*
 * Serves the sliding-tab smart-layout flag from a key-value Storage and refreshes that Storage
 * from settings data. When updateSettings gets no data, it decides whether to load the local
 * cache. It bases that choice on a stored version, an update check and a one-time migration mark,
 * all kept in MetaInfo under home_settings_model_ plus the interface's full name.
 */
package com.ss.android.buzz.setting;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IHomeSettings$$Impl implements IHomeSettings {
  /**
   * Compared with the version stored under this class's MetaInfo key, and any mismatch forces a
   * reload from the local cache.
   */
  public static final int VERSION = 505148603;

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> task) {
      return null;
    }
  };

  public Storage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  @Override
  public boolean isSlidingTabSmartLayout() {
    mExposedManager.markExposed("sliding_tab_smart_layout");
    // Returns true when storage is absent or the key was never written, and the exposure mark
    // above is made in every case.
    if(mStorage == null || !mStorage.contains("sliding_tab_smart_layout")) {
      return true;
    }
    return mStorage.getBoolean("sliding_tab_smart_layout");
  }

  public IHomeSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData settingsModel) {
    MetaInfo spManager = MetaInfo.getInstance(GlobalConfig.getContext());
    if(settingsModel == null) {
      if(VERSION != spManager.getSettingsVersion("home_settings_model_" + "com.ss.android.buzz.setting.IHomeSettings")) {
        settingsModel = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        try {
          // With one shared store in use, the version is recorded only when cached data was found,
          // so a miss is retried on the next call. Otherwise it is recorded at once.
          if(mExposedManager.isUseOneSpForAppSettings()) {
            if(settingsModel != null) {
              spManager.setSettingsVersion("home_settings_model_" + "com.ss.android.buzz.setting.IHomeSettings", VERSION);
            }
          } else {
            spManager.setSettingsVersion("home_settings_model_" + "com.ss.android.buzz.setting.IHomeSettings", VERSION);
          }
        } catch(Throwable it) {
          // If the check throws, the version is still recorded when data was loaded, and the error
          // is reported only when an IEnsure service was found.
          if(settingsModel != null) {
            spManager.setSettingsVersion("home_settings_model_" + "com.ss.android.buzz.setting.IHomeSettings", VERSION);
          }
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(it, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // When the version matches, the cache is reloaded only if MetaInfo reports that this key
        // needs an update.
        if(spManager.needUpdate("home_settings_model_" + "com.ss.android.buzz.setting.IHomeSettings", "")) {
          settingsModel = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        } else {
            try {
              if(settingsModel == null && mExposedManager.isUseOneSpForAppSettings()) {
                // The cache is loaded once per key and the migrated mark is then set, so later
                // calls skip this step.
                boolean isExist = spManager.isOneSpMigrated("home_settings_model_" + "com.ss.android.buzz.setting.IHomeSettings");
                if (!isExist) {
                  settingsModel = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                  spManager.setOneSpMigrated("home_settings_model_" + "com.ss.android.buzz.setting.IHomeSettings");
                }
              }
            } catch (Throwable it) {
              if (iEnsure != null) {
                iEnsure.ensureNotReachHere(it, "isUseOneSpForAppSettings error");
              }
            }
          }
      }
    }
    // Without data or storage, nothing is written and no token is recorded.
    if(settingsModel == null || mStorage == null) {
      if(settingsModel != null) {
        Storage storage = mStorage;
      }
      return;
    }
    JSONObject entireSettingJson = settingsModel.getAppSettings();
    if(entireSettingJson != null) {
          // A missing key leaves the earlier stored value in place.
          if(entireSettingJson.has("sliding_tab_smart_layout")) {
            mStorage.putBoolean("sliding_tab_smart_layout", JsonUtil.optBoolean(entireSettingJson,"sliding_tab_smart_layout"));
          }
    }
    mStorage.apply();
    // The token is recorded only after apply has been called on the written values.
    spManager.setToken("home_settings_model_" + "com.ss.android.buzz.setting.IHomeSettings", settingsModel.getToken());
  }
}
