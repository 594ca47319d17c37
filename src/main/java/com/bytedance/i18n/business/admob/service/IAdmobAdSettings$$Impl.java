/*
 * Serves the admob_placements list setting by trying four sources in turn: the mStickySettings
 * map, then the mCachedSettings map, then the JSON string in Storage, and last the empty list from
 * PlacementFallback. The first non-null value read is put in the sticky map and stays there for
 * the life of this object. updateSettings writes new JSON into Storage and removes only the cached
 * entry, so getAdmobPlacements keeps returning the sticky value. When updateSettings gets null, a
 * stored version check decides whether LocalCache data is applied. Parse failures and unexpected
 * nulls go to iEnsure when that service exists.
 */
package com.bytedance.i18n.business.admob.service;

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

public class IAdmobAdSettings$$Impl implements IAdmobAdSettings {
    /**
     * Compared with MetaInfo's stored version for this key; a mismatch makes updateSettings reload
     * local data and record this value.
     */
    public static final int VERSION = 1274882992;
    public static final Gson GSON = new Gson();

    /**
     * Holds the first non-null placements list for this object's lifetime; nothing in this class
     * removes entries from it.
     */
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed values by key, removed by updateSettings whenever new JSON is stored.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    public Storage mStorage;
    public ExposedManager mExposedManager;
    public IEnsure iEnsure;

    /**
     * Builds PlacementFallback for InstanceCache.obtain; any other class gets null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clz) {
        	if (clz == PlacementFallback.class) {
        	   return (T)(new PlacementFallback());
		}
	return null;
       }
    };

    /**
     * Reads the sticky value, then the cached value, then the stored JSON, falling back to the defaults.
     */
    @Override
    public List<AdmobAdPlacement> getAdmobPlacements() {
        // Records each read of the key as exposure, even when a sticky value is returned.
        mExposedManager.markExposed("admob_placements");
        List<AdmobAdPlacement> value;
        // A sticky hit is returned at once, without checking Storage for newer data.
        if (mStickySettings.containsKey("admob_placements")) {
                value = (List<AdmobAdPlacement>) mStickySettings.get("admob_placements");
        } else {
                if (mCachedSettings.containsKey("admob_placements")) {
                	value = (List<AdmobAdPlacement>) mCachedSettings.get("admob_placements");
			// A cached null should not occur, because only non-null values are cached; the empty
			// fallback list is used and the case is reported.
			if (value == null) {
                	      value = InstanceCache.obtain(PlacementFallback.class, mInstanceCreator).getPlacements();
		      	      if (iEnsure != null) {
				  iEnsure.ensureNotReachHere("value == null admob_placements");
			      }
			}
                } else {
                	if (mStorage != null && mStorage.contains("admob_placements")) {
				String json = mStorage.getString("admob_placements");
				try {
					// The TypeToken keeps the AdmobAdPlacement element type for Gson. On an
					// exception the empty fallback list is used; a null result leaves value null.
					value = (List<AdmobAdPlacement>) GSON.fromJson(json, new com.google.gson.reflect.TypeToken<List<AdmobAdPlacement>>() {
					}.getType());
				} catch (Exception e) {
					value = InstanceCache.obtain(PlacementFallback.class, mInstanceCreator).getPlacements();
					if (iEnsure != null) {
						iEnsure.ensureNotReachHere(e, "gson from json error" + json);
					}
					e.printStackTrace();
				}
		        } else {
				value = InstanceCache.obtain(PlacementFallback.class, mInstanceCreator).getPlacements();
			}
                
               	// Both defaults and parsed lists are cached, so later reads skip parsing until the
               	// entry is removed.
               	if (value != null) {
				mCachedSettings.put("admob_placements", value);
		}
                }
                
                // Only non-null values become sticky, so a null result lets the next call run the
                // whole lookup again.
                if (value != null) {
                        mStickySettings.put("admob_placements", value);
                }
        }
        return value;
    }

    /**
     * Storage may be null, in which case reads fall back to PlacementFallback and updates store
     * nothing.
     */
    public IAdmobAdSettings$$Impl(Storage settingsStorage) {
        mStorage = settingsStorage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Override
    public void updateSettings(SettingsData data) {
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());

	if (data == null) {
            boolean isUseOneSpForAppSettings = false;
            // On a version mismatch, local data is loaded and VERSION recorded. In one-SP mode it
            // is recorded only when data was found, so an empty load is retried.
            if (VERSION != instance.getSettingsVersion("admob_local_model_com.bytedance.i18n.business.admob.service.IAdmobAdSettings")) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            instance.setSettingsVersion("admob_local_model_com.bytedance.i18n.business.admob.service.IAdmobAdSettings", VERSION);
                        }
                    } else {
                        instance.setSettingsVersion("admob_local_model_com.bytedance.i18n.business.admob.service.IAdmobAdSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // Even when the mode check throws, loaded data still gets the version recorded
                    // so it is not reloaded.
                    if (data != null) {
                        instance.setSettingsVersion("admob_local_model_com.bytedance.i18n.business.admob.service.IAdmobAdSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // Versions match, so needUpdate alone decides whether local data is reloaded.
                isUseOneSpForAppSettings = instance.needUpdate("admob_local_model_com.bytedance.i18n.business.admob.service.IAdmobAdSettings", "");
                if (isUseOneSpForAppSettings) {
                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        if (data == null
                                && mExposedManager.isUseOneSpForAppSettings()) {
                            // Loads local data once and marks the key as migrated, so later calls
                            // skip this load.
                            if (!instance.isOneSpMigrated("admob_local_model_com.bytedance.i18n.business.admob.service.IAdmobAdSettings")) {
                                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                instance.setOneSpMigrated("admob_local_model_com.bytedance.i18n.business.admob.service.IAdmobAdSettings");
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

        // Both data and storage are needed; otherwise nothing is written and no token is recorded.
        if (data != null && mStorage != null) {
            JSONObject json = data.getAppSettings();

            // The placements are stored as a JSON string and the cached copy removed, but a sticky
            // value already read still hides the new list from getAdmobPlacements.
            if (json != null && json.has("admob_placements")) {
            	mStorage.putString("admob_placements", json.optString("admob_placements"));
		mCachedSettings.remove("admob_placements");
            }
            

            // Changes are applied before the update token is recorded.
            mStorage.apply();
            instance.setLatestUpdateToken("admob_local_model_com.bytedance.i18n.business.admob.service.IAdmobAdSettings", data.getToken());
        } else {
            if (data != null && mStorage == null) {
               // Nothing to do;
            }
        }
    }

}
