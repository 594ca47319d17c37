/*
 * Singleton settings model, stored under the pref name "edit_profile_guide_model", that holds
 * three Long-to-Long maps for the ugc, comment and IM guides. Each map is a CachedSettingItem with
 * its own key, an empty map as its default, and a provider that supplies its Gson type token.
 */
package com.ss.android.buzz.profile.edit;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.settings.SettingsModel;

public final class EditProfileGuideModel extends SettingsModel {
    public static final CachedSettingItem<HashMap<Long, Long>> commentLastShowTime;
    public static final CachedSettingItem<HashMap<Long, Long>> imLastShowTime;
    /**
     * Must stay above the static block: static initializers run in source order, and the block
     * builds each item on INSTANCE, which would still be null if the order were reversed.
     */
    public static final EditProfileGuideModel INSTANCE = new EditProfileGuideModel();
    public static final CachedSettingItem<HashMap<Long, Long>> ugcLastShowTime;

    /**
     * Version 0, and onMigrate does nothing, so stored values are never transformed.
     */
    @Override
    public int getMigrationVersion() {
        return 0;
    }

    @Override
    public String getPrefName() {
        return "edit_profile_guide_model";
    }

    @Override
    public void onMigrate(int version) {
    }

    static {
        // Every getTypeToken call returns a fresh token object rather than a shared one.
        EditProfileGuideModel profileGuideSettings = INSTANCE;
        ugcLastShowTime = profileGuideSettings.new CachedSettingItem<>("map_ugc_last_show_time", new HashMap(), new TypeTokenProvider() {
            public TypeToken<HashMap<Long, Long>> createTypeToken() {
                return new UgcShowTimeTypeToken();
            }

            @Override
            public Object getTypeToken() {
                return createTypeToken();
            }
        });
        commentLastShowTime = profileGuideSettings.new CachedSettingItem<>("map_comment_last_show_time", new HashMap(), new TypeTokenProvider() {
            public TypeToken<HashMap<Long, Long>> createTypeToken() {
                return new CommentShowTimeTypeToken();
            }

            @Override
            public Object getTypeToken() {
                return createTypeToken();
            }
        });
        imLastShowTime = profileGuideSettings.new CachedSettingItem<>("map_im_last_show_time", new HashMap(), new TypeTokenProvider() {
            public TypeToken<HashMap<Long, Long>> createTypeToken() {
                return new ImShowTimeTypeToken();
            }

            @Override
            public Object getTypeToken() {
                return createTypeToken();
            }
        });
    }

    /**
     * The getters return the same static items that callers can also read directly.
     */
    public final CachedSettingItem<HashMap<Long, Long>> getUgcLastShowTime() {
        return ugcLastShowTime;
    }

    public final CachedSettingItem<HashMap<Long, Long>> getCommentLastShowTime() {
        return commentLastShowTime;
    }

    public final CachedSettingItem<HashMap<Long, Long>> getImLastShowTime() {
        return imLastShowTime;
    }
}
