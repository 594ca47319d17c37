/*
 * Implements ITTUploaderSettings on top of a Storage backend that keeps one setting,
 * "ttuploader_config", as a raw JSON string. updateSettings decides whether fresh SettingsData
 * must be loaded (a version mismatch, a changed token or a pending one-SP migration), then writes
 * the JSON into storage and drops the cached object. getConfigData reads lazily: first the
 * in-memory cache, then the stored string parsed with Gson, and last the default from
 * UploaderConfigFactory, caching any non-null result. Both methods share mCachedSettings and
 * mStorage, so the cache entry must be removed whenever the stored string changes.
 */
package com.ss.android.article.ugc.upload.ttuploader;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalSettingsStore;
import com.bytedance.news.common.settings.internal.SettingsConfig;
import com.bytedance.news.common.settings.internal.SettingsDataLoader;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ITTUploaderSettings$$Impl implements ITTUploaderSettings {
  /**
   * Compared with the version saved in LocalSettingsStore under this class's key; a mismatch makes
   * updateSettings reload and then save this value.
   */
  public static final int VERSION = -2080666701;
  
  public Storage mStorage;
  
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
  
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
  
  /**
   * Holds the parsed UploadHostConfig by setting key so the stored JSON is parsed once;
   * updateSettings removes the entry when it writes new JSON.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
  
  public static final Gson GSON = new Gson();
  
  public ExposedManager mExposedManager;
  
  public IEnsure iEnsure;
  
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      // Only UploaderConfigFactory can be built here; any other class yields null.
      return (T)((clazz == UploaderConfigFactory.class) ? (T)new UploaderConfigFactory() : null);
    }
  };
  
  @Override
  public UploadConfigProvider.UploadHostConfig getConfigData() {
    // Marked on every call, before any lookup, so reads served from the cache are recorded too.
    this.mExposedManager.markExposed("ttuploader_config");
    UploadConfigProvider.UploadHostConfig uploadHostConfig;
    // containsKey and get are separate steps and ConcurrentHashMap holds no null values, so a null
    // here means a concurrent remove happened in between; the default is then returned without
    // being cached.
    if (this.mCachedSettings.containsKey("ttuploader_config")) {
      uploadHostConfig = (UploadConfigProvider.UploadHostConfig)this.mCachedSettings.get("ttuploader_config");
      if (uploadHostConfig == null) {
        uploadHostConfig = InstanceCache.obtain(UploaderConfigFactory.class, this.mInstanceCreator).createDefaultConfig();
        IEnsure iEnsure = this.iEnsure;
        if (iEnsure != null)
          iEnsure.ensureNotReachHere("value == null ttuploader_config"); 
      } 
    } else {
      Storage storage = this.mStorage;
      if (storage != null && storage.contains("ttuploader_config")) {
        String str = this.mStorage.getString("ttuploader_config");
        try {
          Type type = new TypeToken<UploadConfigProvider.UploadHostConfig>() {
            
            }.getType();
          // On any parse exception the default config is used and the error is reported together
          // with the raw string.
          uploadHostConfig = (UploadConfigProvider.UploadHostConfig)GSON.fromJson(str, type);
        } catch (Exception exception) {
          uploadHostConfig = InstanceCache.obtain(UploaderConfigFactory.class, this.mInstanceCreator).createDefaultConfig();
          IEnsure iEnsure = this.iEnsure;
          if (iEnsure != null)
            iEnsure.ensureNotReachHere(exception, "gson from json error" + str); 
          exception.printStackTrace();
        } 
      } else {
        uploadHostConfig = InstanceCache.obtain(UploaderConfigFactory.class, this.mInstanceCreator).createDefaultConfig();
      } 
      // Only non-null results are cached, so a null parse result is read from storage again on the
      // next call.
      if (uploadHostConfig != null)
        this.mCachedSettings.put("ttuploader_config", uploadHostConfig); 
    } 
    return uploadHostConfig;
  }
  
  /**
   * Storage may be null; getConfigData then returns the default config and updateSettings writes
   * nothing.
   */
  public ITTUploaderSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsConfig.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }
  
  @Override
  public void updateSettings(SettingsData settingsData) {
    LocalSettingsStore settingsStore = LocalSettingsStore.getInstance(SettingsConfig.getContext());
    if (settingsData == null) {
      // Stored version differs: reload and record VERSION. With one-SP mode on, the version is
      // saved only if data actually loaded, so a failed load is tried again on the next call.
      if (VERSION != settingsStore.getVersion("ugc_uplaod_local_model_com.ss.android.article.ugc.upload.ttuploader.ITTUploaderSettings")) {
        settingsData = SettingsDataLoader.getInstance(SettingsConfig.getContext()).load("");
        try {
          if (this.mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null)
              settingsStore.setVersion("ugc_uplaod_local_model_com.ss.android.article.ugc.upload.ttuploader.ITTUploaderSettings", VERSION); 
          } else {
            settingsStore.setVersion("ugc_uplaod_local_model_com.ss.android.article.ugc.upload.ttuploader.ITTUploaderSettings", VERSION);
          } 
        } catch (Throwable throwable) {
          if (settingsData != null)
            settingsStore.setVersion("ugc_uplaod_local_model_com.ss.android.article.ugc.upload.ttuploader.ITTUploaderSettings", VERSION); 
          IEnsure iEnsure = this.iEnsure;
          if (iEnsure != null)
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error"); 
        } 
      } else {
        // Same version: reload only when the stored token changed; otherwise load once for a
        // one-SP store not yet migrated, and mark it migrated so this happens a single time.
        if (settingsStore.isTokenChanged("ugc_uplaod_local_model_com.ss.android.article.ugc.upload.ttuploader.ITTUploaderSettings", "")) {
          settingsData = SettingsDataLoader.getInstance(SettingsConfig.getContext()).load("");
        } else if (settingsData == null) {
          try {
            if (this.mExposedManager.isUseOneSpForAppSettings() && 
              !settingsStore.isOneSpMigrated("ugc_uplaod_local_model_com.ss.android.article.ugc.upload.ttuploader.ITTUploaderSettings")) {
              settingsData = SettingsDataLoader.getInstance(SettingsConfig.getContext()).load("");
              settingsStore.markOneSpMigrated("ugc_uplaod_local_model_com.ss.android.article.ugc.upload.ttuploader.ITTUploaderSettings");
            } 
          } catch (Throwable throwable) {
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null)
              iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error"); 
          } 
        } 
      } 
    } 
    // The raw JSON string is copied into storage and the cached object is dropped so the next
    // getConfigData parses it again; apply and the token save still run when the app settings lack
    // the key.
    if (settingsData != null && this.mStorage != null) {
      JSONObject jsonObject = settingsData.getAppSettings();
      if (jsonObject != null && jsonObject.has("ttuploader_config")) {
        this.mStorage.putString("ttuploader_config", jsonObject.optString("ttuploader_config"));
        this.mCachedSettings.remove("ttuploader_config");
      } 
      this.mStorage.apply();
      settingsStore.saveToken("ugc_uplaod_local_model_com.ss.android.article.ugc.upload.ttuploader.ITTUploaderSettings", settingsData.getToken());
      return;
    } 
    if (settingsData != null) {
      Storage storage = this.mStorage;
      return;
    } 
  }
}
