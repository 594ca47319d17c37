package com.ss.android.buzz.settings;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IProfileSettings$$Impl implements IProfileSettings {
  public static final int VERSION = -910543966;

  public IEnsure iEnsure;

  public h mStorage;

  public com.bytedance.news.common.settings.api.b.a_2 mExposedManager;

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {
    @Override
    public <T> T a(Class<T> clazz) {
      return null;
    }
  };

  @Override
  public int getBuzzProfileBackgroundType() {
    // Recorded before the storage check, even when the default is returned.
    mExposedManager.a("buzz_profile_background_type");
    if (mStorage != null && mStorage.e("buzz_profile_background_type"))
      return mStorage.b("buzz_profile_background_type");
    // Default 1 matches the interface's documented default.
    return 1;
  }

  @Override
  public boolean getProfileSkeletonEnable() {
    mExposedManager.a("profile_skeleton_enable");
    if (mStorage != null && mStorage.e("profile_skeleton_enable"))
      return mStorage.d("profile_skeleton_enable");
    // Skeleton screen stays off unless a stored value says otherwise.
    return false;
  }

  /**
   * Getters call mExposedManager unguarded, so it must be set here. iEnsure may be null.
   */
  public IProfileSettings$$Impl(h storage) {
    this.mStorage = storage;
    com.bytedance.news.common.settings.api.b.a_2 exposedManager;
    exposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b());
    this.mExposedManager = exposedManager;
    iEnsure = d.a(IEnsure.class);
  }

  @Override
  public void updateSettings(e tips) {
    g sp0 = g.a(com.bytedance.news.common.settings.a.a_2.b());
    if (tips == null) {
      // A VERSION mismatch forces a fetch. VERSION is recorded when a value came back, or
      // unconditionally when mExposedManager.b() is false.
      if (VERSION != sp0.c("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings")) {
      tips = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
      try{
        if (mExposedManager.b()) {
          if (tips != null) {
            sp0.a("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings",VERSION);
          }
        } else {
          sp0.a("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings",VERSION);
        }
      }
      catch (Throwable t) {
        // Even after a failure, VERSION is recorded if a fetch already succeeded, so the mismatch
        // path is not repeated.
        if (tips != null) {
          sp0.a("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings",VERSION);
        }
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
        }
      }
     } else if (!sp0.c("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings", "")) {
       try {
         if (tips == null) {
           if (mExposedManager.b() && !sp0.e("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings")) {
           tips = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
            sp0.d("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings");
           }
         }
       } catch(Throwable t) {
          if (iEnsure != null)
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
       }
     }
      else {
      // Fetched unconditionally in this remaining case.
      tips = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
     }
    }

    if (tips != null && mStorage != null) {

      JSONObject json = tips.c();
      if (json != null) {
        // Keys missing from the JSON leave earlier stored values untouched. optInt yields 0 for a
        // non-numeric value, overriding the default of 1.
        if (json.has("buzz_profile_background_type"))
          mStorage.a("buzz_profile_background_type", json.optInt("buzz_profile_background_type"));
        if (json.has("profile_skeleton_enable"))
          mStorage.a("profile_skeleton_enable", com.bytedance.news.common.settings.a.d.a(json, "profile_skeleton_enable"));
      }
      mStorage.a();
      // Written only after the storage flush above.
      sp0.b("profile_app_settings_v2_com.ss.android.buzz.settings.IProfileSettings", tips.e());
    } else if (tips != null && mStorage == null) {
        // Without storage, fetched values are discarded and tips.e() is not recorded.
        h storage = mStorage;
      }
  }
}
