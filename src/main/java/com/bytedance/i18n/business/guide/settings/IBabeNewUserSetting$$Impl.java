/*
 * Keeps one boolean, whether the user is a new babe user, in the given Storage under the key
 * is_new_babe_user. The setter puts the value and then calls apply on the storage. The getter
 * reads the stored value only when storage exists and already holds the key; otherwise it answers
 * true.
 */
package com.bytedance.i18n.business.guide.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IBabeNewUserSetting$$Impl implements IBabeNewUserSetting {
    public Storage mStorage;
    public final ConcurrentHashMap<String, Object> mCachedSettings;
    public final InstanceCreator mInstanceCreator;
    public static final Gson GSON;

    static {
        GSON = new Gson();
    }

    public IBabeNewUserSetting$$Impl(Storage storage) {
        super();
        this.mCachedSettings = new ConcurrentHashMap<>();
        // This creator returns null for any type it is asked to create.
        this.mInstanceCreator = new InstanceCreator() {
            public <T> T create(Class<T> type) {
                return null;
            }
        };
        this.mStorage = storage;
    }

    public void setBabeNewUser(boolean isBabeNewUser) {
        // With null storage the new value is dropped without any error.
        if(this.mStorage != null) {
            this.mStorage.putBoolean("is_new_babe_user", isBabeNewUser);
            this.mStorage.apply();
        }
    }

    public boolean getIsBabeNewUser() {
        if(this.mStorage != null && this.mStorage.contains("is_new_babe_user")) {
            return this.mStorage.getBoolean("is_new_babe_user");
        }

        // Defaults to true, so a user with no stored flag, or with no storage at all, counts as
        // new.
        return true;
    }
}
