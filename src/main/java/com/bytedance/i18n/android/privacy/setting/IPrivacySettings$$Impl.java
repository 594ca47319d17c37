/*
 * Serves one list setting, support_export_user_data_region_list, by trying three sources in turn:
 * the in-memory mCachedSettings map, then the JSON string kept in the injected Storage, then the
 * tag list from FeedSettingsDefaults. updateSettings writes newer app-settings JSON into Storage
 * and removes the cached entry, so the next getter call parses the new string. When updateSettings
 * gets null, it compares VERSION with the version MetaInfo has stored and decides whether to load
 * data from LocalCache instead. Parse failures and unexpected nulls go to iEnsure when that
 * service exists.
 */
package com.bytedance.i18n.android.privacy.setting;

import com.bytedance.i18n.android.feed.settings.defaults.FeedSettingsDefaults;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IPrivacySettings$$Impl implements IPrivacySettings {
    /**
     * Compared with the version MetaInfo stored for this settings key; a mismatch makes
     * updateSettings reload local data and then record this value.
     */
    public static final int VERSION = -1825699827;
    public static final Gson GSON = new Gson();

    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed values by settings key, so each stored JSON string is parsed at most once until
     * updateSettings evicts it.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    public Storage mStorage;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    /**
     * Builds FeedSettingsDefaults when InstanceCache.obtain asks for it; any other class gets
     * null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clz) {
        	if (clz == FeedSettingsDefaults.class) {
        	   return (T)(new FeedSettingsDefaults());
		}
	return null;
       }
    };

    /**
     * Reads the cached value, then the stored JSON, falling back to the defaults.
     */
    @Override
    public List<String> getSupportExportRegionList() {
        // Records each read of the key as exposure before any lookup.
        mExposedManager.markExposed("support_export_user_data_region_list");
        List<String> value;
        // A present key with a null value should not occur, because only non-null values are
        // cached; if it does, the defaults are returned and the case is reported.
        if (mCachedSettings.containsKey("support_export_user_data_region_list")) {
        	value = (List<String>) mCachedSettings.get("support_export_user_data_region_list");
		if (value == null) {
        	      value = InstanceCache.obtain(FeedSettingsDefaults.class, mInstanceCreator).getTags();
	      	      if (iEnsure != null) {
			  iEnsure.ensureNotReachHere("value == null support_export_user_data_region_list");
		      }
		}
        } else {
        	if (mStorage != null && mStorage.contains("support_export_user_data_region_list")) {
			String json = mStorage.getString("support_export_user_data_region_list");
			try {
				// The anonymous TypeToken keeps the List<String> element type for Gson. A parse
				// exception falls back to the defaults; a parse that yields null leaves value
				// null, so nothing is cached and null is returned.
				value = (List<String>) GSON.fromJson(json, new com.google.gson.reflect.TypeToken<List<String>>() {
				}.getType());
			} catch (Exception e) {
				value = InstanceCache.obtain(FeedSettingsDefaults.class, mInstanceCreator).getTags();
				if (iEnsure != null) {
					iEnsure.ensureNotReachHere(e, "gson from json error" + json);
				}
				e.printStackTrace();
			}
	        } else {
			value = InstanceCache.obtain(FeedSettingsDefaults.class, mInstanceCreator).getTags();
		}
        
       	// Caches defaults as well as parsed values, so later calls skip Storage until
       	// updateSettings removes the entry.
       	if (value != null) {
			mCachedSettings.put("support_export_user_data_region_list", value);
      	} 
        }
        
        return value;
    }

    /**
     * Storage may be null, in which case the getter always uses the defaults and updateSettings
     * writes nothing.
     */
    public IPrivacySettings$$Impl(Storage settingsStorage) {
        mStorage = settingsStorage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData data) {
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());

	// Null data means the caller has no fresh server settings, so the code decides whether stored
	// local data should be applied.
	if (data == null) {
            boolean isUseOneSpForAppSettings = false;
            // On a version mismatch, local data is loaded and VERSION recorded. In one-SP mode the
            // version is recorded only if data was found, so an empty load is tried again on the
            // next call.
            if (VERSION != instance.getSettingsVersion("privacy_app_settings_v2_com.bytedance.i18n.android.privacy.setting.IPrivacySettings")) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            instance.setSettingsVersion("privacy_app_settings_v2_com.bytedance.i18n.android.privacy.setting.IPrivacySettings", VERSION);
                        }
                    } else {
                        instance.setSettingsVersion("privacy_app_settings_v2_com.bytedance.i18n.android.privacy.setting.IPrivacySettings", VERSION);
                    }
                } catch (Throwable t) {
                    // A failing mode check still records the version when data was loaded, so the
                    // same data is not reapplied.
                    if (data != null) {
                        instance.setSettingsVersion("privacy_app_settings_v2_com.bytedance.i18n.android.privacy.setting.IPrivacySettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // Versions match, so MetaInfo.needUpdate alone decides whether to reload local
                // data.
                isUseOneSpForAppSettings = instance.needUpdate("privacy_app_settings_v2_com.bytedance.i18n.android.privacy.setting.IPrivacySettings", "");
                if (isUseOneSpForAppSettings) {
                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        if (data == null
                                && mExposedManager.isUseOneSpForAppSettings()) {
                            // A one-time load: marking the key as migrated makes later calls skip
                            // this branch.
                            if (!instance.isOneSpMigrated("privacy_app_settings_v2_com.bytedance.i18n.android.privacy.setting.IPrivacySettings")) {
                                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                instance.setOneSpMigrated("privacy_app_settings_v2_com.bytedance.i18n.android.privacy.setting.IPrivacySettings");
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

        // Storage is written only when both data and storage exist; otherwise nothing is saved and
        // no token is recorded.
        if (data != null && mStorage != null) {
            JSONObject json = data.getAppSettings();

            // The key is copied only when the new JSON has it. optString stores a JSON array as
            // its string form, which the getter later parses, and removing the cached entry makes
            // sure it is parsed.
            if (json != null && json.has("support_export_user_data_region_list")) {
            	mStorage.putString("support_export_user_data_region_list", json.optString("support_export_user_data_region_list"));
		mCachedSettings.remove("support_export_user_data_region_list");
            }
            

            // Changes are applied before the update token is recorded, so the token is never
            // recorded for data that was never written.
            mStorage.apply();
            instance.setLatestUpdateToken("privacy_app_settings_v2_com.bytedance.i18n.android.privacy.setting.IPrivacySettings", data.getToken());
        } else {
            if (data != null && mStorage == null) {
               // Nothing to do;
            }
        }
    }

}
