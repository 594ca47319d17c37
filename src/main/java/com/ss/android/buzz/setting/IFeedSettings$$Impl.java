/*
 * Backs the feed settings interface with a key-value Storage: each getter first marks its key as
 * exposed, then returns the stored value or a fixed default, and the single object setting is
 * parsed from JSON with Gson and cached. updateSettings copies the keys present in the app
 * settings JSON into storage, drops the cached object so it is parsed again, applies and records
 * the token. With a null argument it may load locally cached settings instead, depending on the
 * recorded version, an update check and a one-SP migration mark. Storage may be null, in which
 * case every getter returns its default.
 */
package com.ss.android.buzz.setting;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.videoconfig.BuzzVideoFeatureConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IFeedSettings$$Impl implements IFeedSettings {
   /**
    * The version that updateSettings checks and records.
    */
   public static final int VERSION = 527152673;
   /**
    * May be null: the getters then return their defaults and updateSettings writes nothing.
    */
   public Storage mStorage;
   /**
    * Dereferenced by every getter before any storage check, with no null check of its own.
    */
   public ExposedManager mExposedManager;
   /**
    * Optional error reporter; each use is null-checked, so when the service is absent problems are
    * only not reported.
    */
   public IEnsure iEnsure;
   public static final Gson GSON = new Gson();
   public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
   public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
   /**
    * Parsed objects by key, so stored JSON is parsed once per update; updateSettings removes an
    * entry when new JSON for it arrives.
    */
   public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
   /**
    * Builds a SettingsFactory when InstanceCache asks for that class and returns null for any
    * other class, so only the factory can come from here.
    */
   public final InstanceCreator mInstanceCreator = new InstanceCreator() {
      @Override
      public <T> T create(Class<T> clazz) {
         Object instance;
         if (clazz == SettingsFactory.class) {
            instance = new SettingsFactory();
         } else {
            instance = null;
         }

         return (T)instance;
      }
   };

   /**
    * Pattern shared by each primitive getter: exposure is marked first, even when the default ends
    * up returned; the stored value is used only when storage exists and holds the key, else the
    * fixed default, here 5.
    */
   @Override
   public int feedMaxLines() {
      this.mExposedManager.markExposed("feed_text_max_lines");
      int value;
      if (this.mStorage != null && this.mStorage.contains("feed_text_max_lines")) {
         value = this.mStorage.getInt("feed_text_max_lines");
      } else {
         value = 5;
      }

      return value;
   }

   @Override
   public boolean enableDoubleClickDig() {
      this.mExposedManager.markExposed("enable_double_click_dig");
      boolean value;
      if (this.mStorage != null && this.mStorage.contains("enable_double_click_dig")) {
         value = this.mStorage.getBoolean("enable_double_click_dig");
      } else {
         value = false;
      }

      return value;
   }

   /**
    * Unlike the other boolean flags in this class, an absent key yields true here.
    */
   @Override
   public boolean enableDetailPageLikeLottie() {
      this.mExposedManager.markExposed("enable_detailpage_like_lottie");
      boolean value;
      if (this.mStorage != null && this.mStorage.contains("enable_detailpage_like_lottie")) {
         value = this.mStorage.getBoolean("enable_detailpage_like_lottie");
      } else {
         value = true;
      }

      return value;
   }

   @Override
   public boolean enableDoubleClickGuide() {
      this.mExposedManager.markExposed("enable_double_click_guide");
      boolean value;
      if (this.mStorage != null && this.mStorage.contains("enable_double_click_guide")) {
         value = this.mStorage.getBoolean("enable_double_click_guide");
      } else {
         value = false;
      }

      return value;
   }

   @Override
   public boolean enableVerticalImmersiveSwipeGuide() {
      this.mExposedManager.markExposed("enable_vertical_immersive_swipe_guide");
      boolean value;
      if (this.mStorage != null && this.mStorage.contains("enable_vertical_immersive_swipe_guide")) {
         value = this.mStorage.getBoolean("enable_vertical_immersive_swipe_guide");
      } else {
         value = false;
      }

      return value;
   }

   @Override
   public int digIconConfigType() {
      this.mExposedManager.markExposed("dig_icon_config_type");
      int value;
      if (this.mStorage != null && this.mStorage.contains("dig_icon_config_type")) {
         value = this.mStorage.getInt("dig_icon_config_type");
      } else {
         value = 0;
      }

      return value;
   }

   /**
    * Returns the cached object when present; otherwise parses the stored JSON, or uses the factory
    * default when storage or the key is missing, and caches any non-null result so later calls
    * skip parsing.
    */
   @Override
   public BuzzVideoFeatureConfig getVideoOptimizedConfig() {
      this.mExposedManager.markExposed("video_optimized_config");
      BuzzVideoFeatureConfig config;
      if (this.mCachedSettings.containsKey("video_optimized_config")) {
         config = (BuzzVideoFeatureConfig)this.mCachedSettings.get("video_optimized_config");
         // ConcurrentHashMap holds no null values, so null here means the entry was removed
         // between containsKey and get, as updateSettings does; the default is returned and
         // reported but not cached.
         if (config == null) {
            config = InstanceCache.obtain(SettingsFactory.class, this.mInstanceCreator).createConfig();
            if (this.iEnsure != null) {
               this.iEnsure.ensureNotReachHere("value == null video_optimized_config");
            }
         }
      } else {
         if (this.mStorage != null && this.mStorage.contains("video_optimized_config")) {
            String json = this.mStorage.getString("video_optimized_config");

            try {
               // The anonymous TypeToken captures the target type; for this non-generic class it
               // resolves to the class itself.
               config = (BuzzVideoFeatureConfig)GSON.fromJson(json, (new TypeToken<BuzzVideoFeatureConfig>() {
               }).getType());
            } catch (Exception e) {
               // Any parse failure falls back to the factory default, reports the raw JSON and
               // prints the trace; that default is then cached like a parsed value.
               config = InstanceCache.obtain(SettingsFactory.class, this.mInstanceCreator).createConfig();
               if (this.iEnsure != null) {
                  this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
               }

               e.printStackTrace();
            }
         } else {
            config = InstanceCache.obtain(SettingsFactory.class, this.mInstanceCreator).createConfig();
         }

         // Gson yields null for a null or empty stored string; that null is returned as is and not
         // cached, since the map rejects null values, so the next call parses again.
         if (config != null) {
            this.mCachedSettings.put("video_optimized_config", config);
         }
      }

      return config;
   }

   @Override
   public boolean feedSkeletonEnable() {
      this.mExposedManager.markExposed("feed_skeleton_enable");
      boolean value;
      if (this.mStorage != null && this.mStorage.contains("feed_skeleton_enable")) {
         value = this.mStorage.getBoolean("feed_skeleton_enable");
      } else {
         value = false;
      }

      return value;
   }

   @Override
   public boolean showKeyWords() {
      this.mExposedManager.markExposed("article_detail_show_key_words");
      boolean value;
      if (this.mStorage != null && this.mStorage.contains("article_detail_show_key_words")) {
         value = this.mStorage.getBoolean("article_detail_show_key_words");
      } else {
         value = false;
      }

      return value;
   }

   /**
    * The exposure manager and the ensure service are looked up once here, from the global context
    * and the service manager.
    */
   public IFeedSettings$$Impl(Storage storage) {
      this.mStorage = storage;
      this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
      this.iEnsure = ServiceManager.getService(IEnsure.class);
   }

   /**
    * Passed-in data is written straight to storage; a null argument instead decides whether to
    * load locally cached settings first.
    */
   @Override
   public void updateSettings(SettingsData settingsData) {
      // Every version, update, migration and token record uses one key: the interface's storage
      // key feed_app_settings_v2 joined to its full class name.
      MetaInfo localCache = MetaInfo.getInstance(GlobalConfig.getContext());
      if (settingsData == null) {
         // Reload the stored settings when the recorded version differs from this one
         if (VERSION != localCache.getSettingsVersion("feed_app_settings_v2_com.ss.android.buzz.setting.IFeedSettings")) {
            // Local data is read under the empty-string key, and the version recorded afterwards
            // keeps this reload to one per VERSION change.
            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");

            try {
               // In one-SP mode the version is recorded only when local data was found, so a
               // failed load is retried on the next null call; otherwise it is recorded
               // regardless.
               if (this.mExposedManager.isUseOneSpForAppSettings()) {
                  if (settingsData != null) {
                     localCache.setSettingsVersion("feed_app_settings_v2_com.ss.android.buzz.setting.IFeedSettings", VERSION);
                  }
               } else {
                  localCache.setSettingsVersion("feed_app_settings_v2_com.ss.android.buzz.setting.IFeedSettings", VERSION);
               }
            } catch (Throwable e) {
               // If the one-SP check itself throws, the version is still recorded when data was
               // loaded, and the error is reported.
               if (settingsData != null) {
                  localCache.setSettingsVersion("feed_app_settings_v2_com.ss.android.buzz.setting.IFeedSettings", VERSION);
               }

               if (this.iEnsure != null) {
                  this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
               }
            }
         } else if (localCache.needUpdate("feed_app_settings_v2_com.ss.android.buzz.setting.IFeedSettings", "")) {
            // Version matches but the update check asks for a refresh: local data is reloaded
            // without touching the version.
            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
         } else {
            try {
               // settingsData is always null at this point, so the test reduces to one-SP mode and
               // not yet migrated; for example, the first such call loads data and sets the mark,
               // and a second one loads nothing.
               if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !localCache.isOneSpMigrated("feed_app_settings_v2_com.ss.android.buzz.setting.IFeedSettings")) {
                  settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                  localCache.setOneSpMigrated("feed_app_settings_v2_com.ss.android.buzz.setting.IFeedSettings");
               }
            } catch (Throwable e) {
               if (this.iEnsure != null) {
                  this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
               }
            }
         }
      }

      // Only keys present in the JSON are written; absent keys keep their stored values, so an
      // update never clears a setting.
      if (settingsData != null && this.mStorage != null) {
         JSONObject appSettings = settingsData.getAppSettings();
         if (appSettings != null) {
            if (appSettings.has("feed_text_max_lines")) {
               // optInt stores 0 for a value that is not a number and cannot be read as one.
               this.mStorage.putInt("feed_text_max_lines", appSettings.optInt("feed_text_max_lines"));
            }

            if (appSettings.has("enable_detailpage_like_lottie")) {
               this.mStorage.putBoolean("enable_detailpage_like_lottie", JsonUtil.optBoolean(appSettings, "enable_detailpage_like_lottie"));
            }

            if (appSettings.has("enable_double_click_dig")) {
               this.mStorage.putBoolean("enable_double_click_dig", JsonUtil.optBoolean(appSettings, "enable_double_click_dig"));
            }

            if (appSettings.has("enable_double_click_guide")) {
               this.mStorage.putBoolean("enable_double_click_guide", JsonUtil.optBoolean(appSettings, "enable_double_click_guide"));
            }

            if (appSettings.has("enable_vertical_immersive_swipe_guide")) {
               this.mStorage.putBoolean("enable_vertical_immersive_swipe_guide", JsonUtil.optBoolean(appSettings, "enable_vertical_immersive_swipe_guide"));
            }

            if (appSettings.has("dig_icon_config_type")) {
               this.mStorage.putInt("dig_icon_config_type", appSettings.optInt("dig_icon_config_type"));
            }

            if (appSettings.has("video_optimized_config")) {
               // Kept as the raw JSON string; removing the cached object forces the next
               // getVideoOptimizedConfig call to parse the new value.
               this.mStorage.putString("video_optimized_config", appSettings.optString("video_optimized_config"));
               this.mCachedSettings.remove("video_optimized_config");
            }

            if (appSettings.has("feed_skeleton_enable")) {
               this.mStorage.putBoolean("feed_skeleton_enable", JsonUtil.optBoolean(appSettings, "feed_skeleton_enable"));
            }

            if (appSettings.has("article_detail_show_key_words")) {
               this.mStorage.putBoolean("article_detail_show_key_words", JsonUtil.optBoolean(appSettings, "article_detail_show_key_words"));
            }
         }

         // apply is called once after all puts, then the token carried by this data is recorded
         // under the settings key.
         this.mStorage.apply();
         localCache.setToken("feed_app_settings_v2_com.ss.android.buzz.setting.IFeedSettings", settingsData.getToken());
      } else if (settingsData != null) {
         Storage storage = this.mStorage;
      }

   }
}
