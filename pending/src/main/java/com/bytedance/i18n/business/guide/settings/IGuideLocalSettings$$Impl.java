package com.bytedance.i18n.business.guide.settings;

import com.bytedance.news.common.settings.a.c;
import com.bytedance.news.common.settings.api.h;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IGuideLocalSettings$$Impl implements IGuideLocalSettings {
    public h mStorage;
    public final ConcurrentHashMap<String, Object> mCachedSettings;
    public final c mInstanceCreator;
    public static final Gson GSON;

    static {
        GSON = new Gson();
    }

    public IGuideLocalSettings$$Impl(h storage) {
        super();
        this.mCachedSettings = new ConcurrentHashMap<>();
        // This creator returns null for every requested type.
        this.mInstanceCreator = new c() {
            public <T> T a(Class<T> type) {
                return null;
            }
        };
        this.mStorage = storage;
    }

    public void setHasEnteredImmersiveBefore(boolean hasEnteredBefore) {
        // When storage is null, the value is dropped without error.
        if(this.mStorage != null) {
            // The key must match the one read in getHasEnteredImmersiveBefore exactly.
            this.mStorage.a("has_entered_immersive", hasEnteredBefore);
            this.mStorage.a();
        }
    }

    public boolean getHasEnteredImmersiveBefore() {
        if(this.mStorage != null && this.mStorage.e("has_entered_immersive")) {
            return this.mStorage.d("has_entered_immersive");
        }

        // The default is false when storage is null or the key check fails, unlike
        // IBabeNewUserSetting, whose default is true.
        return false;
    }
}
