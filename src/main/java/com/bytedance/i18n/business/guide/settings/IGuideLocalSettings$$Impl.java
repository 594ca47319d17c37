/*
 * Keeps one boolean, whether the user has entered immersive mode before, in the given Storage
 * under the key has_entered_immersive. The setter puts the value and then calls apply. The getter
 * reads the stored value only when storage exists and holds the key; otherwise it answers false.
 */
package com.bytedance.i18n.business.guide.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IGuideLocalSettings$$Impl implements IGuideLocalSettings {
    public Storage mStorage;
    public final ConcurrentHashMap<String, Object> mCachedSettings;
    public final InstanceCreator mInstanceCreator;
    public static final Gson GSON;

    static {
        GSON = new Gson();
    }

    public IGuideLocalSettings$$Impl(Storage storage) {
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

    public void setHasEnteredImmersiveBefore(boolean hasEnteredBefore) {
        // With null storage the new value is dropped without any error.
        if(this.mStorage != null) {
            this.mStorage.putBoolean("has_entered_immersive", hasEnteredBefore);
            this.mStorage.apply();
        }
    }

    public boolean getHasEnteredImmersiveBefore() {
        if(this.mStorage != null && this.mStorage.contains("has_entered_immersive")) {
            return this.mStorage.getBoolean("has_entered_immersive");
        }

        // Defaults to false, so with no storage or no stored key the user counts as never having
        // entered immersive mode.
        return false;
    }
}
