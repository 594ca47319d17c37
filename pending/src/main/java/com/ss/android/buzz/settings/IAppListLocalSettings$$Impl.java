/*
 * Backs the app-list local setting with the injected storage. The getter and setter share the
 * literal key "app_list_last_check_time": the getter returns 0 unless mStorage is non-null and its
 * e call on that key is true, and the setter writes through and then calls the storage's
 * no-argument a.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.h;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IAppListLocalSettings$$Impl implements IAppListLocalSettings {
  public static final Gson GSON = new Gson();

  public h mStorage;

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public final com.bytedance.news.common.settings.a.c mInstanceCreator = new com.bytedance.news.common.settings.a.c() {
    @Override
    public <T> T a(Class<T> clazz) {
      return null;
    }
  };

  @Override
  public long getAppInstallLastCheckTime() {
    // A null storage gives 0 rather than an exception.
    if (mStorage != null && mStorage.e("app_list_last_check_time"))
      return mStorage.c("app_list_last_check_time");
    return 0L;
  }

  @Override
  public void setAppInstallLastCheckTime(long appInstallLastCheckTime) {
    // Without storage the write is dropped, so a later get still returns 0.
    if (mStorage != null) {
      mStorage.a("app_list_last_check_time", appInstallLastCheckTime);
      mStorage.a();
    }
  }

  public IAppListLocalSettings$$Impl(h storage) {
    this.mStorage = storage;
  }
}
