/*
 * Serves two remote profile settings from Storage: the background type (default 1) and the
 * skeleton switch (default false). Each getter marks its key exposed through ExposedManager and
 * then reads Storage if the key is present. updateSettings applies the SettingsData it is given.
 * When given null, it decides whether to load local cache data from MetaInfo's stored version,
 * needUpdate and one-SP migration flag, all keyed by "profile_app_settings_v2_" plus the interface
 * name. After writing, it records the data's token as the latest update token under that key.
 */
package com.ss.android.buzz.settings;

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

public class IProfileSettings$$Impl implements IProfileSettings {
  /**
   * MetaInfo keeps this under the class key. If the stored value differs, a null-argument
   * updateSettings loads the local cache data.
   */
  public static final int VERSION = -910543966;

  public IEnsure iEnsure;

  public Storage mStorage;

  public ExposedManager mExposedManager;

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      return null;
    }
  };

  @Override
  public int getBuzzProfileBackgroundType() {
    // Runs before the storage check, so the key is marked exposed even when the default 1 is
    // returned.
    mExposedManager.markExposed("buzz_profile_background_type");
    if (mStorage != null && mStorage.contains("buzz_profile_background_type"))
      return mStorage.getInt("buzz_profile_background_type");
    return 1;
  }

  @Override
  public boolean getProfileSkeletonEnable() {
    mExposedManager.markExposed("profile_skeleton_enable");
    if (mStorage != null && mStorage.contains("profile_skeleton_enable"))
      return mStorage.getBoolean("profile_skeleton_enable");
    return false;
  }

  public IProfileSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    ExposedManager exposedManager;
    // The getters call mExposedManager without a null check, so they depend on this assignment.
    // iEnsure may be null, and each use of it checks for that.
    exposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    this.mExposedManager = exposedManager;
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData tips) {
    MetaInfo sp0 = MetaInfo.getInstance(GlobalConfig.getContext());
    if (tips == null) {
      // A VERSION mismatch forces a fetch. VERSION is recorded when a value came back, or
      // unconditionally when mExposedManager.isUseOneSpForAppSettings() is false.
      if (VERSION != sp0.getSettingsVersion("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings")) {
      tips = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
      try{
        if (mExposedManager.isUseOneSpForAppSettings()) {
          if (tips != null) {
            sp0.setSettingsVersion("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings",VERSION);
          }
        } else {
          sp0.setSettingsVersion("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings",VERSION);
        }
      }
      catch (Throwable t) {
        // If isUseOneSpForAppSettings throws, VERSION is still recorded when data was loaded, so a
        // later null call takes a different branch. The error is reported through iEnsure.
        if (tips != null) {
          sp0.setSettingsVersion("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings",VERSION);
        }
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
        }
      }
     } else if (!sp0.needUpdate("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings", "")) {
       // Reached when the version matches and needUpdate is false. Local data is loaded only when
       // one-SP mode is on and the class is not yet marked migrated, and setOneSpMigrated marks it
       // right after.
       try {
         if (tips == null) {
           if (mExposedManager.isUseOneSpForAppSettings() && !sp0.isOneSpMigrated("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings")) {
           tips = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            sp0.setOneSpMigrated("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings");
           }
         }
       } catch(Throwable t) {
          if (iEnsure != null)
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
       }
     }
      else {
      // The version matches and needUpdate is true, so the local data is loaded unconditionally.
      tips = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
     }
    }

    // A caller-supplied SettingsData bypasses the version logic entirely. With no storage, nothing
    // is written and no token is recorded.
    if (tips != null && mStorage != null) {

      JSONObject json = tips.getAppSettings();
      if (json != null) {
        // Each key is copied only when present in the app-settings JSON. A missing key keeps the
        // earlier stored value, and the getter's default shows only if the key was never stored.
        if (json.has("buzz_profile_background_type"))
          mStorage.putInt("buzz_profile_background_type", json.optInt("buzz_profile_background_type"));
        if (json.has("profile_skeleton_enable"))
          mStorage.putBoolean("profile_skeleton_enable", JsonUtil.optBoolean(json, "profile_skeleton_enable"));
      }
      // Runs even when getAppSettings returns null, and the token is recorded only after it.
      mStorage.apply();
      sp0.setLatestUpdateToken("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings", tips.getToken());
    } else if (tips != null && mStorage == null) {
        Storage storage = mStorage;
      }
  }
}
