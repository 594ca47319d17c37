package com.ss.android.application.social.account.business.view.email;

import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IEmailAppSettings$$Impl implements IEmailAppSettings {
  /**
   * When the stored version differs from this value, updateSettings reloads settings and records
   * it, so changing it forces one reload.
   */
  public static final int VERSION = -2031784787;

  public static final Gson GSON = new Gson();

  public h mStorage;

  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  public IEnsure iEnsure;

  @Override
  public String getAgeGateDate() {
    // Exposure is recorded on every read, even when the default is returned.
    mExposedManager.a("email_age_gate");
    // The default is used when storage is null or has no stored value.
    return mStorage != null && mStorage.e("email_age_gate") ? mStorage.a("email_age_gate") : "2021-4-1";
  }

  @Override
  public String getEmailActivateAddress() {
    mExposedManager.a("email_activate_address");
    // The default is used when storage is null or has no stored value.
    return mStorage != null && mStorage.e("email_activate_address") ? mStorage.a("email_activate_address")
        : "https://accounts.example/activateAccount?aid=YOUR_APP_ID";
  }

  public IEmailAppSettings$$Impl(h manager) {
    this.mStorage = manager;
    mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    iEnsure = com.bytedance.news.common.service.manager.d.a(IEnsure.class);
  }

  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.e settings) {
    com.bytedance.news.common.settings.a.g storage = com.bytedance.news.common.settings.a.g.a(com.bytedance.news.common.settings.a.a_2.b());

    // Settings passed in skip every loading branch and go straight to the write below.
    if(settings != null) {

    } else if(VERSION != storage.c("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings")) {
      // On a version mismatch, the new version is recorded only after settings were obtained,
      // except when b() is false, where it is always recorded.
      boolean saved = true;
      settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
      try {
        if(mExposedManager.b()) {
          if (settings != null) {
            saved = true;
          } else {
            saved = false;
          }
          if (saved) {
            storage.a("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", VERSION);
          }
        } else {
          storage.a("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", VERSION);
        }
      } catch (Throwable e) {
        // After a failure, the version is still recorded if settings were loaded before the throw.
        if(settings != null) {
          storage.a("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", VERSION);
        }
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
        }
      }

    }
    else if(storage.c("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", "")) {
      // When this check holds, settings are loaded without recording any version.
      settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
    }
    else {
      try {
        if(settings == null) {
          if(mExposedManager.b() && !storage.e("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings")) {
            settings = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
            // The key is passed to d() right after the load, in the same branch that the e() check
            // on that key gates.
            storage.d("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings");
          }
        }
      }
      catch(Throwable e) {
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
        }
      }
    }


    // Without local storage nothing is written, even when settings were loaded.
    if(settings != null && mStorage != null) {

      JSONObject jsonObject = settings.c();
      if(jsonObject != null) {

        // Only keys present in the JSON overwrite stored values; absent keys keep their earlier
        // value.
        if(jsonObject.has("email_age_gate")) {
          mStorage.a("email_age_gate", jsonObject.optString("email_age_gate"));
        }
        if(jsonObject.has("email_activate_address")) {
          mStorage.a("email_activate_address", jsonObject.optString("email_activate_address"));
        }
      }

      // Runs once after the puts, and also when the JSON object is null.
      mStorage.a();

      // The value from e() is stored under the settings key only after local values are written.
      storage.b("email_login_appsettings_com.ss.android.application.social.account.business.view.email.IEmailAppSettings", settings.e());

    }
    else if(settings != null) {
      h n = mStorage;
    }

  }

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

  public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {
    @Override
    public <T> T a(Class<T> cls) {
      return null;
    }
  };

}
