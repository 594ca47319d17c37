/*
 * Exposes the remote "install_app_check_list" string and refreshes it in updateSettings. The
 * getter calls mExposedManager.a with the key before reading mStorage, and falls back to an empty
 * string. When updateSettings receives null, it compares VERSION with the integer sp0 holds under
 * the class key and uses sp0's other flags to decide whether to load data itself. It then copies
 * the list into mStorage and passes tips.e() to sp0.b under that same key. The constructor sets
 * mExposedManager and iEnsure, and the getter depends on the former.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IAppListSettings$$Impl implements IAppListSettings {
  /**
   * Compared with the value sp0.c returns for the class key to choose a loading branch when
   * updateSettings gets null.
   */
  public static final int VERSION = 1214993783;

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
  public String getAppInstallCheckList() {
    // Runs before the storage check, so a null mExposedManager would throw here even when mStorage
    // is null.
    mExposedManager.a("install_app_check_list");
    if (mStorage != null && mStorage.e("install_app_check_list"))
      return mStorage.a("install_app_check_list");
    return "";
  }

  public IAppListSettings$$Impl(h storage) {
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
      // Branch taken when the stored version differs from VERSION. Data is loaded, and VERSION is
      // then written either unconditionally or only when data came back, depending on
      // mExposedManager.b().
      if (VERSION != sp0.c("app_list_settings_v2_com.ss.android.buzz.settings.IAppListSettings")) {
      tips = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
      try{
        if (mExposedManager.b()) {
          if (tips != null) {
            sp0.a("app_list_settings_v2_com.ss.android.buzz.settings.IAppListSettings",VERSION);
          }
        } else {
          sp0.a("app_list_settings_v2_com.ss.android.buzz.settings.IAppListSettings",VERSION);
        }
      }
      catch (Throwable t) {
        // If the b() call throws, VERSION is still written when data was loaded, and the error
        // goes to iEnsure when that service exists.
        if (tips != null) {
          sp0.a("app_list_settings_v2_com.ss.android.buzz.settings.IAppListSettings",VERSION);
        }
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
        }
      }
     } else if (!sp0.c("app_list_settings_v2_com.ss.android.buzz.settings.IAppListSettings", "")) {
       // Reached when the version matches and sp0.c(key, "") is false. Data is loaded only if
       // mExposedManager.b() is true and sp0.e(key) is false, and sp0.d(key) follows that load.
       try {
         if (tips == null) {
           if (mExposedManager.b() && !sp0.e("app_list_settings_v2_com.ss.android.buzz.settings.IAppListSettings")) {
           tips = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
            sp0.d("app_list_settings_v2_com.ss.android.buzz.settings.IAppListSettings");
           }
         }
       } catch(Throwable t) {
          if (iEnsure != null)
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
       }
     }
      else {
      // The version matches and sp0.c(key, "") is true, so data is loaded unconditionally.
      tips = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b()).a("");
     }
    }

    // A caller-supplied tips skips every branch above and is applied directly. With no storage,
    // nothing is written.
    if (tips != null && mStorage != null) {

      JSONObject json = tips.c();
      if (json != null) {
        // The key is copied only when present, so an absent key keeps the earlier stored value.
        if (json.has("install_app_check_list"))
          mStorage.a("install_app_check_list", json.optString("install_app_check_list"));
      }
      // Called even when the JSON is null, before sp0.b stores tips.e() under the class key.
      mStorage.a();
      sp0.b("app_list_settings_v2_com.ss.android.buzz.settings.IAppListSettings", tips.e());
    } else if (tips != null && mStorage == null) {
        h storage = mStorage;
      }
  }
}
