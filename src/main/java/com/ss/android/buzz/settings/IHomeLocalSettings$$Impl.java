/*
 * Keeps the second-tab category as JSON in Storage under "buzz_main_tab_list", with a per-instance
 * cache in front. The getter returns the cached CategoryItem if there is one. Otherwise it parses
 * the stored string with Gson and caches a non-null result. The setter removes the cache entry
 * before writing, so the next get parses the new value instead of returning the old object.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;
import com.ss.android.buzz.category.CategoryItem;

import java.util.concurrent.ConcurrentHashMap;

public class IHomeLocalSettings$$Impl implements IHomeLocalSettings {
  public Storage mStorage;

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      return null;
    }
  };

  @Override
  public CategoryItem getSecondTabCategory() {
    CategoryItem mSecondTabCategory = null;
    if (mCachedSettings.containsKey("buzz_main_tab_list")) {
      mSecondTabCategory = (CategoryItem) mCachedSettings.get("buzz_main_tab_list");
    } else {
      if (mStorage != null && mStorage.contains("buzz_main_tab_list")) {
        String json = mStorage.getString("buzz_main_tab_list");
        try {
          mSecondTabCategory = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<CategoryItem>() {
          }.getType());
        } catch (Exception e) {
          // A malformed string is only logged and null is returned; nothing is cached, so the next
          // call tries the parse again.
          e.printStackTrace();
        }
      }
      if (mSecondTabCategory != null)
        mCachedSettings.put("buzz_main_tab_list", mSecondTabCategory);
    }
    return mSecondTabCategory;
  }

  public IHomeLocalSettings$$Impl(Storage storage) {
    this.mStorage = storage;
  }

  @Override
  public void setSecondTabCategory(CategoryItem secondTabCategory) {
    mCachedSettings.remove("buzz_main_tab_list");
    if (mStorage != null) {
      // Gson turns a null category into the string "null", which parses back to null.
      mStorage.putString("buzz_main_tab_list", GSON.toJson(secondTabCategory));
      mStorage.apply();
    }
  }
}
