/*
 * Implements IFollowSettings for one boolean keyed "buzz_follow_channel_auto_refresh". The getter
 * reports the key to mExposedManager and then reads it from mStorage. When updateSettings gets no
 * model, it may load one, guided by an integer stamp that spHelper keeps under the local-model key
 * and compares with VERSION. It then copies the key from the model's JSON into mStorage.
 */
package com.ss.android.buzz.follow.model.setting;

import com.bytedance.news.common.service.manager.d;
import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.a.g;
import com.bytedance.news.common.settings.api.b.a_2;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.common.settings.api.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IFollowSettings$$Impl implements IFollowSettings {

    public h mStorage;
    public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
    public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
    public a_2 mExposedManager;
    /**
     * Compared with the integer read under the local-model key. Any mismatch sends a null update
     * down the reload-and-restamp branch.
     */
    public static final int VERSION = 1515490921;

    @Override
    public boolean isFollowChannelAutoRefreshEnable() {
        mExposedManager.a("buzz_follow_channel_auto_refresh");
        // Returns false when mStorage is null or its e check fails for the key, so a missing
        // setting reads as disabled.
        if (this.mStorage != null && this.mStorage.e("buzz_follow_channel_auto_refresh")) {
            return this.mStorage.d("buzz_follow_channel_auto_refresh");
        } else {
            return false;
        }
    }

    public IFollowSettings$$Impl(h storage) {
        this.mStorage = storage;
        this.mExposedManager = a_2.a(com.bytedance.news.common.settings.a.a_2.b());
        // updateSettings null-checks iEnsure before each use.
        iEnsure = d.a(IEnsure.class);
    }

    public static final Gson GSON = new Gson();
    public IEnsure iEnsure;
    public final com.bytedance.news.common.settings.a.c mInstanceCreator = new c() {

        @Override
        public <T> T a(Class<T> cls) {
            return null;
        }

    };

    @Override
    public void updateSettings(e settingsModel) {
        g spHelper = g.a(com.bytedance.news.common.settings.a.a_2.b());
        if (settingsModel == null) {
            // On a stamp mismatch the model is reloaded and VERSION is written as the new stamp,
            // so the next null update takes the else branch.
            if (VERSION != spHelper.c("follow_local_model_com.ss.android.buzz.follow.model.setting" + ".IFollowSettings")) {
                settingsModel = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b())
                        .a("");

                try {
                    // When mExposedManager.b() holds, the stamp is written only if a model was
                    // obtained, so an empty load is tried again on the next null update. Otherwise
                    // the stamp is written regardless.
                    if (mExposedManager.b()) {
                        if (settingsModel != null) {
                            spHelper.a("follow_local_model_com.ss.android.buzz.follow.model.setting" +
                                    ".IFollowSettings", VERSION);
                        }
                    } else {
                        spHelper.a("follow_local_model_com.ss.android.buzz.follow.model.setting" +
                                ".IFollowSettings", VERSION);
                    }
                } catch (Throwable e1) {
                    // After a Throwable the stamp is still written if a model exists, and the
                    // error goes to iEnsure.
                    if (settingsModel != null) {
                        spHelper.a("follow_local_model_com.ss.android.buzz.follow.model.setting" +
                                ".IFollowSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e1, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // When the stamp matches, the two-argument c check on the key decides whether to
                // reload anyway.
                if (spHelper.c("follow_local_model_com.ss.android.buzz.follow.model.setting" + ".IFollowSettings", "")) {
                    settingsModel = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b())
                            .a("");
                } else {
                    try {
                        if (settingsModel == null && mExposedManager.b()) {
                            // Reloads only when mExposedManager.b() holds and spHelper.e is false
                            // for the key, and then calls spHelper.d on that key.
                            if (!spHelper.e("follow_local_model_com.ss.android.buzz.follow.model.setting" + ".IFollowSettings")) {
                                settingsModel = com.bytedance.news.common.settings.a.e.a(com.bytedance.news.common.settings.a.a_2.b())
                                        .a("");
                                spHelper.d("follow_local_model_com.ss.android.buzz.follow.model.setting" + ".IFollowSettings");
                            }
                        }
                    } catch (Throwable e1) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e1, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }
        // Needs both a model and mStorage. The key is copied only if the JSON has it, so an absent
        // key keeps the stored value, but mStorage.a() and the spHelper.b record of
        // settingsModel.e() run either way. Example: a null argument, a matching stamp, a false c
        // check and a false b() leave settingsModel null, and nothing is stored.
        if (settingsModel != null && this.mStorage != null) {
            JSONObject json = settingsModel.c();
            if(json != null && json.has("buzz_follow_channel_auto_refresh")) {
                this.mStorage.a("buzz_follow_channel_auto_refresh", com.bytedance.news.common.settings.a.d.a(json, "buzz_follow_channel_auto_refresh"));
            }
            this.mStorage.a();
            spHelper.b("follow_local_model_com.ss.android.buzz.follow.model.setting" + ".IFollowSettings", settingsModel.e());
        } else if (settingsModel != null) {
            h tmpStorage = this.mStorage;
        }

    }

}
