/*
 * Serves two email login string settings from a Storage, falling back to built-in defaults for
 * keys the storage lacks, and refreshes that storage through updateSettings. Each getter first
 * marks its key as exposed through ExposedManager. updateSettings picks a settings snapshot: the
 * argument if one is given, otherwise a local cache copy when the recorded version differs, when
 * an update is due, or when a OneSp migration is pending. A snapshot found this way is copied key
 * by key into the storage, applied, and its token recorded in MetaInfo.
 */
package com.ss.android.application.social.account.business.view.email;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IEmailAppSettings$$Impl implements IEmailAppSettings {
  /**
   * Compared with the version MetaInfo recorded for this settings key, and a mismatch forces a
   * reload from the local cache.
   */
  public static final int VERSION = -2031784787;

  public static final Gson GSON = new Gson();

  /**
   * May be null, and every read and write checks it first.
   */
  public Storage mStorage;

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  @Override
  public String getAgeGateDate() {
    // The key is marked before the lookup, so a read counts as exposed even when the default is
    // returned.
    mExposedManager.markExposed("email_age_gate");
    return mStorage != null && mStorage.contains("email_age_gate") ? mStorage.getString("email_age_gate") : "2021-4-1";
  }

  @Override
  public String getEmailActivateAddress() {
    mExposedManager.markExposed("email_activate_address");
    return mStorage != null && mStorage.contains("email_activate_address") ? mStorage.getString("email_activate_address")
        : "https://accounts.example/activateAccount?aid=YOUR_APP_ID";
  }

  public IEmailAppSettings$$Impl(Storage manager) {
    this.mStorage = manager;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public void updateSettings(SettingsData settings) {
    // MetaInfo holds the per-key version, update, migration and token records that decide which
    // branch loads a snapshot.
    MetaInfo storage = MetaInfo.getInstance(GlobalConfig.getContext());

    // A snapshot passed in skips every branch below and goes straight to the write step.
    if(settings != null) {

    } else if(VERSION != storage.getSettingsVersion("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings")) {
      // On a version mismatch, the new version is recorded only after settings were obtained,
      // except when isUseOneSpForAppSettings() is false, where it is always recorded.
      boolean saved = true;
      settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
      try {
        if(mExposedManager.isUseOneSpForAppSettings()) {
          if (settings != null) {
            saved = true;
          } else {
            saved = false;
          }
          if (saved) {
            storage.setSettingsVersion("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", VERSION);
          }
        } else {
          storage.setSettingsVersion("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", VERSION);
        }
      } catch (Throwable e) {
        // If the OneSp check throws, the version is still recorded when a snapshot was loaded, and
        // the error is reported through IEnsure when that service exists.
        if(settings != null) {
          storage.setSettingsVersion("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", VERSION);
        }
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
        }
      }

    }
    else if(storage.needUpdate("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", "")) {
      // needUpdate asks MetaInfo whether this key is due, and the cached snapshot is then written
      // like any other.
      settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
    }
    else {
      try {
        if(settings == null) {
          // This loads once per key: after setOneSpMigrated, once isOneSpMigrated reports true,
          // later calls skip this branch and settings stay null, so nothing is written.
          if(mExposedManager.isUseOneSpForAppSettings() && !storage.isOneSpMigrated("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings")) {
            settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            // The key is passed to setOneSpMigrated() right after the load, in the same branch that
            // the isOneSpMigrated() check on that key gates.
            storage.setOneSpMigrated("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings");
          }
        }
      }
      catch(Throwable e) {
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
        }
      }
    }


    if(settings != null && mStorage != null) {

      JSONObject jsonObject = settings.getAppSettings();
      if(jsonObject != null) {

        // Only keys present in the snapshot's app settings are overwritten; absent keys keep their
        // stored value, or the getter default if they were never stored.
        if(jsonObject.has("email_age_gate")) {
          mStorage.putString("email_age_gate", jsonObject.optString("email_age_gate"));
        }
        if(jsonObject.has("email_activate_address")) {
          mStorage.putString("email_activate_address", jsonObject.optString("email_activate_address"));
        }
      }

      // One apply covers both puts.
      mStorage.apply();

      // The token is stored under the settings key only after local values are written.
      storage.setToken("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", settings.getToken());

    }
    else if(settings != null) {
      Storage n = mStorage;
    }

  }

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> cls) {
      return null;
    }
  };

}
