/*
 * Serves the big-text-size flag from a key-value Storage and refreshes that Storage from settings
 * data. When updateSettings gets no data, it may load the local cache instead. It decides this
 * from a stored version, an update check and a one-time migration mark, all kept in MetaInfo under
 * textview_local_model_ plus the interface's full name.
 */
package com.ss.android.buzz.setting.textviewsettings;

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

public class ITextViewSettings$$Impl implements ITextViewSettings {
  /**
   * Compared with the version stored under this class's MetaInfo key, and a mismatch makes
   * updateSettings reload the local cache.
   */
  public static final int VERSION = 1412912536;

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
  public boolean enableBigTextSize() {
    mExposedManager.markExposed("enable_big_text_size");
    // Returns false when storage is missing or the key was never written, and the exposure mark is
    // made first in every case.
    if(mStorage == null || !mStorage.contains("enable_big_text_size")) {
      return false;
    }
    return mStorage.getBoolean("enable_big_text_size");
  }

  public ITextViewSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData settingsModel) {
    MetaInfo spManager = MetaInfo.getInstance(GlobalConfig.getContext());
    if(settingsModel == null) {
      if(VERSION != spManager.getSettingsVersion("textview_local_model_" + "com.ss.android.buzz.setting.textviewsettings.ITextViewSettings")) {
        settingsModel = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        try {
          // With one shared store in use, the version is saved only if cached data was found, so
          // an empty cache is retried next time. Otherwise the version is saved at once.
          if(mExposedManager.isUseOneSpForAppSettings()) {
            if(settingsModel != null) {
              spManager.setSettingsVersion("textview_local_model_" + "com.ss.android.buzz.setting.textviewsettings.ITextViewSettings", VERSION);
            }
          } else {
            spManager.setSettingsVersion("textview_local_model_" + "com.ss.android.buzz.setting.textviewsettings.ITextViewSettings", VERSION);
          }
        } catch(Throwable it) {
          // When the check throws, the version is still saved if data was loaded, and the error
          // goes to IEnsure only when that service exists.
          if(settingsModel != null) {
            spManager.setSettingsVersion("textview_local_model_" + "com.ss.android.buzz.setting.textviewsettings.ITextViewSettings", VERSION);
          }
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(it, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // With the version unchanged, the cache is reloaded only when MetaInfo says this key needs
        // an update.
        if(spManager.needUpdate("textview_local_model_" + "com.ss.android.buzz.setting.textviewsettings.ITextViewSettings", "")) {
          settingsModel = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        } else {
            try {
              if(settingsModel == null && mExposedManager.isUseOneSpForAppSettings()) {
                // The migration mark makes this one-time load happen at most once per key, because
                // later calls find the mark set.
                boolean isExist = spManager.isOneSpMigrated("textview_local_model_" + "com.ss.android.buzz.setting.textviewsettings.ITextViewSettings");
                if (!isExist) {
                  settingsModel = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                  spManager.setOneSpMigrated("textview_local_model_" + "com.ss.android.buzz.setting.textviewsettings.ITextViewSettings");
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
    // Without data or storage, the method returns before writing or saving a token.
    if(settingsModel == null || mStorage == null) {
      if(settingsModel != null) {
        Storage storage = mStorage;
      }
      return;
    }
    JSONObject entireSettingJson = settingsModel.getAppSettings();
    if(entireSettingJson != null) {
          // A missing key keeps the previously stored value, so enableBigTextSize goes on
          // returning it.
          if(entireSettingJson.has("enable_big_text_size")) {
            mStorage.putBoolean("enable_big_text_size", JsonUtil.optBoolean(entireSettingJson,"enable_big_text_size"));
          }
    }
    mStorage.apply();
    // The token is saved only after apply has been called on the written values.
    spManager.setToken("textview_local_model_" + "com.ss.android.buzz.setting.textviewsettings.ITextViewSettings", settingsModel.getToken());
  }
}
