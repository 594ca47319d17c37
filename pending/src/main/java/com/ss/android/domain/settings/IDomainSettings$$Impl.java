/*
 * Implements IDomainSettings by keeping one setting, h5_tnc_domain_mapping_urls, in the supplied
 * Storage. updateSettings takes fresh SettingsData or, when given null, may fall back to the
 * bundled local settings from LocalSettingsLoader. It then copies the key into storage and records
 * the data's version in LocalCache. getH5Domain reads the value back, so it returns "" until a
 * value has been stored.
 */
package com.ss.android.domain.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.LocalSettingsLoader;
import com.bytedance.news.common.settings.internal.SettingsContext;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IDomainSettings$$Impl implements IDomainSettings{
  public static final int VERSION = 724576200;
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
  public Storage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  /**
   * Storage may be null, and then both methods skip it; IEnsure may also come back null, so each
   * error report checks it first.
   */
  public IDomainSettings$$Impl(Storage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(SettingsContext.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData extractor) {
    LocalCache spFactory = LocalCache.getInstance(SettingsContext.getContext());
    // With no data passed, the bundled settings are reloaded in three cases: when the stored local
    // model version differs from VERSION, when a force flag is set, or in one-SP mode when
    // LocalCache holds no cache for this key.
    if (null == extractor) {
      // extractor为空，且本地model版本号变化了，重新加载本地model
      if (VERSION != spFactory.getLocalModelVersion("domain_local_model_com.ss.android.domain.settings.IDomainSettings")) {
        extractor = LocalSettingsLoader
            .getInstance(SettingsContext.getContext()).load("");
        boolean isUseOneSpForAppSettings;
        try {
          isUseOneSpForAppSettings = mExposedManager.isUseOneSpForAppSettings();
          // In one-SP mode VERSION is recorded only when the load produced data, so a failed load
          // is retried on the next null call; with the mode off it is recorded regardless.
          if (isUseOneSpForAppSettings) {
            if (null != extractor) {
              spFactory.setLocalModelVersion("domain_local_model_com.ss.android.domain.settings.IDomainSettings", VERSION);
            }
          } else {
            spFactory.setLocalModelVersion("domain_local_model_com.ss.android.domain.settings.IDomainSettings", VERSION);
          }
        } catch (Throwable t) {
          // If reading the option throws, VERSION is still recorded for a successful load and the
          // error is reported.
          if (null != extractor) {
            spFactory.setLocalModelVersion("domain_local_model_com.ss.android.domain.settings.IDomainSettings", VERSION);
          }

          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // 先检查强制标记
        if (spFactory.hasForceFlag("domain_local_model_com.ss.android.domain.settings.IDomainSettings", "")) {
          extractor = LocalSettingsLoader.getInstance(SettingsContext.getContext()).load("");
        } else {
          boolean isUseOneSpForAppSettings;
          try {
            // 没有强制标记时，先获得配置值
            isUseOneSpForAppSettings = mExposedManager.isUseOneSpForAppSettings();
            // 配置值为true且本地没有缓存时，加载本地model
            if (null == extractor && isUseOneSpForAppSettings) {
              boolean hasCached = spFactory.hasCache("domain_local_model_com.ss.android.domain.settings.IDomainSettings");
              if (!hasCached) {
                extractor = LocalSettingsLoader.getInstance(SettingsContext.getContext()).load("");
                spFactory.removeCache("domain_local_model_com.ss.android.domain.settings.IDomainSettings");
              }
            }
          } catch (Throwable t) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }

    // Data is stored and its version recorded only when both data and Storage exist.
    if (null != extractor && null != mStorage) {
      JSONObject json = extractor.getAppSettings();

      if (null != json) {
        // The key is copied only when present, so a payload without it keeps the previously stored
        // value.
        if (json.has("h5_tnc_domain_mapping_urls")) {
          mStorage.putString("h5_tnc_domain_mapping_urls", json.optString("h5_tnc_domain_mapping_urls"));
        }
      }
      // apply runs even when getAppSettings returned null, and the version is kept under the same
      // key as the local model version.
      mStorage.apply();
      spFactory.setSettingsVersion("domain_local_model_com.ss.android.domain.settings.IDomainSettings", extractor.getVersion());
    } else if (null != extractor){
      if (null != mStorage) {
      }
    }
  }

  @Override
  public String getH5Domain() {
    mExposedManager.markExposed("h5_tnc_domain_mapping_urls");
    if (null != mStorage && mStorage.contains("h5_tnc_domain_mapping_urls")) {
      return mStorage.getString("h5_tnc_domain_mapping_urls");
    }
    return "";
  }
}
