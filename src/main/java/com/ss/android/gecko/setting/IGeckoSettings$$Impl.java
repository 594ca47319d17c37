/*
 * Implements IGeckoSettings over a Storage, keeping the gecko_groups_and_urls value as GeckoConfig
 * JSON and caching the parsed object in mCachedSettings. getGroupsAndUrls marks the key exposed,
 * then returns the cached object or parses the stored string. It falls back to a
 * GeckoSettingsFactory default, obtained through InstanceCache and mInstanceCreator, when the key
 * is absent or parsing fails. updateSettings writes the new string from incoming SettingsData and
 * drops the cached object so the next read parses it again. When called with null data, it may
 * reload data from LocalCache, depending on the version and one-SP migration state that MetaInfo
 * holds.
 */
package com.ss.android.gecko.setting;

import com.bytedance.i18n.foundation.init_gecko.GeckoConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IGeckoSettings$$Impl implements IGeckoSettings {

  public static final Gson GSON = new Gson();

  /**
   * Compared with the version MetaInfo holds for this settings key; a mismatch makes an update
   * with null data reload local data.
   */
  public static final int VERSION = 769466241;

  public Storage mStorage;

  public ExposedManager mExposedManager;

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Parsed values by key. Entries are removed by updateSettings whenever a new string is stored.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public IEnsure iEnsure;

  @Override
  public GeckoConfig getGroupsAndUrls() {
    GeckoConfig value;
    // Marking happens on every call, before any cache lookup.
    mExposedManager.markExposed("gecko_groups_and_urls");
    if (mCachedSettings.containsKey("gecko_groups_and_urls")) {
       value = (GeckoConfig) mCachedSettings.get("gecko_groups_and_urls");
       // ConcurrentHashMap stores no null values, so this branch runs only when another thread
       // removes the key between containsKey and get, as updateSettings can. The default is then
       // returned without being cached.
       if (value == null) {
         value =  InstanceCache.obtain(GeckoSettingsFactory.class, mInstanceCreator).createGroupsAndUrls();
         if (iEnsure != null) {
           iEnsure.ensureNotReachHere("value == null " + "gecko_groups_and_urls");
         }
       }
    } else {
      // A null mStorage also leads to the factory default.
      if (mStorage != null && mStorage.contains("gecko_groups_and_urls")) {
        String json = mStorage.getString("gecko_groups_and_urls");
        // On malformed JSON the default is returned and then cached, so the bad string is not
        // parsed again until updateSettings removes the entry.
        try {
           value = (GeckoConfig)  GSON
            .fromJson(json, new TypeToken<GeckoConfig>(){}.getType());
        } catch (Exception e) {
          value =  InstanceCache.obtain(GeckoSettingsFactory.class, mInstanceCreator).createGroupsAndUrls();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      } else {
           value =  InstanceCache.obtain(GeckoSettingsFactory.class, mInstanceCreator).createGroupsAndUrls();
      }
      // ConcurrentHashMap rejects null values, so a null parse result is returned uncached and is
      // read again on the next call.
      if (value != null) {
        mCachedSettings.put("gecko_groups_and_urls", value);
      }
    }
    return value;
  }

  /**
   * Creates a GeckoSettingsFactory when asked for that class and returns null for any other class.
   * As an instance field, it is set before the constructor body runs.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> type) {
      if (type ==  GeckoSettingsFactory .class) {
        return (T) new  GeckoSettingsFactory ();
      }
      return null;
    }
  };

  /**
   * manager may be null; both methods check mStorage before using it, and iEnsure is checked
   * before each report.
   */
  public IGeckoSettings$$Impl(Storage manager) {
    mStorage = manager;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData data) {
    final MetaInfo IS_USE_ONE_SP_FOR_APP_SETTINGS = MetaInfo.getInstance(GlobalConfig.getContext());
    // Key under which MetaInfo tracks this settings class's version, token and migration state; it
    // joins the storage key with the interface's full name.
    final String SETTINGS_UPDATE_TIME = "gecko_local_model" + "_com.ss.android.gecko.setting.IGeckoSettings";
    if (data == null) {
      // On a version mismatch, local data is loaded. The new version is recorded when one-SP mode
      // is off, or when the mode is on and data was found, so an empty load in one-SP mode is
      // retried on a later call.
      if (VERSION != IS_USE_ONE_SP_FOR_APP_SETTINGS.getSettingsVersion(SETTINGS_UPDATE_TIME)) {
        data = LocalCache.getInstance(GlobalConfig.getContext())
                .getLocalSettingsData("");
        boolean isUseOneSpForAppSettings = false;
        try {
          isUseOneSpForAppSettings = mExposedManager.isUseOneSpForAppSettings();
          if (isUseOneSpForAppSettings) {
            if (data != null) {
              IS_USE_ONE_SP_FOR_APP_SETTINGS.setSettingsVersion(SETTINGS_UPDATE_TIME, VERSION);
            }
          } else {
            //不用额外SP文件存储
            IS_USE_ONE_SP_FOR_APP_SETTINGS.setSettingsVersion(SETTINGS_UPDATE_TIME, VERSION);
          }
        } catch (Throwable throwable) {
          // If the mode check throws, the version is recorded only when data was loaded.
          if (data != null) {
            IS_USE_ONE_SP_FOR_APP_SETTINGS.setSettingsVersion(SETTINGS_UPDATE_TIME, VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // When the versions match, needUpdate decides whether to reload. Otherwise, in one-SP
        // mode, local data is loaded once and the key is marked migrated so later calls skip it.
        if (IS_USE_ONE_SP_FOR_APP_SETTINGS.needUpdate(SETTINGS_UPDATE_TIME, "")) {
          data = LocalCache.getInstance(GlobalConfig.getContext())
                  .getLocalSettingsData("");
        } else {
          try {
            if (data == null) {
              if (mExposedManager.isUseOneSpForAppSettings()) {
                // reload once from local data, then mark the key as handled
                if (!IS_USE_ONE_SP_FOR_APP_SETTINGS.isOneSpMigrated(SETTINGS_UPDATE_TIME)) {
                  data = LocalCache.getInstance(GlobalConfig.getContext())
                          .getLocalSettingsData("");
                  IS_USE_ONE_SP_FOR_APP_SETTINGS.setOneSpMigrated(SETTINGS_UPDATE_TIME);
                }
              }
            }
          } catch (Throwable throwable) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Only the gecko_groups_and_urls entry is copied. apply and setToken run even when the entry
    // is absent from the app settings.
    if (data != null && mStorage != null) {
      JSONObject toStore = data.getAppSettings();
      if (toStore != null && toStore.has("gecko_groups_and_urls")) {
        mStorage.putString("gecko_groups_and_urls", toStore.optString("gecko_groups_and_urls"));
        mCachedSettings.remove("gecko_groups_and_urls");
      }
      mStorage.apply();
      IS_USE_ONE_SP_FOR_APP_SETTINGS.setToken(SETTINGS_UPDATE_TIME, data.getToken());
    } else {
      if (data != null) {
        Storage storage = mStorage;
      }
    }
  }
}
