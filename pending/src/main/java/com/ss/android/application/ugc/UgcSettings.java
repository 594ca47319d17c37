/*
 * Holds the persisted UGC preferences in a settings store named "ugc", all reached through the
 * singleton INSTANCE. The static block creates each preference as an inner object of INSTANCE,
 * with its storage key and default value. It also creates a cached UgcSettings2 server-settings
 * item that starts from a fixed default object and is typed for Gson through a TypeToken. The
 * interface getters hand out these shared static objects, so every caller reads and writes the
 * same entries. saveSettings stores a new UgcSettings2 and, in the same edit, may copy its beauty
 * levels into the beauty preferences.
 */
package com.ss.android.application.ugc;

import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.settings.SettingsModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UgcSettings extends SettingsModel implements UgcSettingsSource {
    /**
     * Must stay above the static block. Static initializers run in textual order, and every
     * INSTANCE.new call there would fail if INSTANCE were still null.
     */
    public static final UgcSettings INSTANCE = new UgcSettings();
    /**
     * Cached server settings stored under the key "ugc_settings". getSettings returns this item
     * and saveSettings overwrites it.
     */
    public static final CachedSettingItem<UgcSettings2> settingsKey;
    /**
     * Whitening level, starting at 20. Each saveSettings call replaces it with the server value
     * while isBeautyWhiteChanged is false.
     */
    public static IntPreference beautyDefaultWhite;
    /**
     * Smoothing level, with the same rule tied to isBeautySmoothChanged.
     */
    public static IntPreference beautyDefaultSmooth;
    /**
     * While false, which is the default, saveSettings overwrites beautyDefaultWhite. Once true,
     * the stored whitening level is kept.
     */
    public static BooleanPreference isBeautyWhiteChanged;
    public static BooleanPreference isBeautySmoothChanged;
    public static BooleanPreference isFrontCamera;
    public static BooleanPreference isChangeCamera;
    public static BooleanPreference hasClickTemplateEditImage;
    public static final LongPreference startMvPreloadTime;
    public static final BooleanPreference newUserStartedPreloadTask;
    public static final StringPreference enterMvDefaultEffect;
    /**
     * No interface getter returns this preference; it is exposed only as the public static field,
     * as are hasShowPostFansBroadcastTips and buzzUgcShouldShowSuperGroupTip.
     */
    public static final LongPreference veLastPostImageOrVideoTime;
    public static final StringPreference lastNewMvRecord;
    public static final LongPreference veLastPostMvTime;
    public static final BooleanPreference veGuideShowRecord;
    public static final BooleanPreference veEffectShowRecord;
    public static final BooleanPreference veCoverShouldShowRecord;
    public static final BooleanPreference veBeautifyShowRecord;
    public static final BooleanPreference veFilterShowRecord;
    public static final BooleanPreference veStickerShowRecord;
    public static final BooleanPreference veEnterAlbumWithoutCameraPermission;
    public static final BooleanPreference hasShowPostFansBroadcastTips;
    public static final BooleanPreference appSaveToAlbum;
    public static final IntPreference ugcUploadPhotoQualityOption;
    public static final BooleanPreference buzzUgcShouldShowSuperGroupTip;

    @Override
    public String getPrefName() {
        return "ugc";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void onUpgrade(int version) { }

    @Override
    public IntPreference getBeautyWhiteDefault() {
        return beautyDefaultWhite;
    }

    @Override
    public IntPreference getBeautySmoothDefault() {
        return beautyDefaultSmooth;
    }

    @Override
    public BooleanPreference isBeautyWhiteChanged() {
        return isBeautyWhiteChanged;
    }

    @Override
    public BooleanPreference isBeautySmoothChanged() {
        return isBeautySmoothChanged;
    }

    @Override
    public BooleanPreference isFrontCamera() {
        return isFrontCamera;
    }

    @Override
    public BooleanPreference isChangeCamera() {
        return isChangeCamera;
    }

    @Override
    public BooleanPreference isVeGuideShowRecord() {
        return veGuideShowRecord;
    }

    @Override
    public BooleanPreference isVeEffectShowRecord() {
        return veEffectShowRecord;
    }

    @Override
    public BooleanPreference isVeCoverShouldShowRecord() {
        return veCoverShouldShowRecord;
    }

    @Override
    public BooleanPreference isVeBeautifyShowRecord() {
        return veBeautifyShowRecord;
    }

    @Override
    public BooleanPreference isVeFilterShowRecord() {
        return veFilterShowRecord;
    }

    @Override
    public BooleanPreference isVeStickerShowRecord() {
        return veStickerShowRecord;
    }

    @Override
    public BooleanPreference isVeEnterAlbumWithoutCameraPermission() {
        return veEnterAlbumWithoutCameraPermission;
    }

    @Override
    public BooleanPreference isAppSaveToAlbum() {
        return appSaveToAlbum;
    }

    @Override
    public StringPreference getLastNewMvRecord() {
        return lastNewMvRecord;
    }

    @Override
    public LongPreference getVeLastPostMvTime() {
        return veLastPostMvTime;
    }

    @Override
    public IntPreference getUgcUploadPhotoQualityOption() {
        return ugcUploadPhotoQualityOption;
    }

    @Override
    public StringPreference getEnterMvDefaultEffect() {
        return enterMvDefaultEffect;
    }

    @Override
    public BooleanPreference isNewUserStartedPreloadTask() {
        return newUserStartedPreloadTask;
    }

    @Override
    public LongPreference getStartMvPreloadTime() {
        return startMvPreloadTime;
    }

    @Override
    public BooleanPreference isHasClickTemplateEditImage() {
        return hasClickTemplateEditImage;
    }

    /**
     * Returns the same static item that saveSettings writes. Its initial value is the UgcSettings2
     * default built in the static block.
     */
    public final CachedSettingItem<UgcSettings2> getSettings() {
        return settingsKey;
    }

    @Override
    public void saveSettings(final UgcSettings2 settings) {
        // All writes use the one editor passed to this callback, so the settings and both beauty
        // levels are applied within a single edit.
        this.edit(new EditAction() {
            @Override
            public final void run(Editor editor) {
                // A null settings argument makes the edit a no-op: nothing is stored or cleared.
                if (settings != null) {
                    UgcSettings.INSTANCE.getSettings().setValue(settings, editor);
                    // Beauty defaults follow the server settings until the user changes them.
                    if (!UgcSettings.INSTANCE.isBeautyWhiteChanged().getBoolean()) {
                        // The level is read through the cached item's getValue rather than from
                        // the settings argument, then boxed for setValue. Example: with
                        // isBeautyWhiteChanged false, the whitening preference takes the server
                        // value; with it true, the previous level stays.
                        UgcSettings.INSTANCE.getBeautyWhiteDefault().setValue(Integer.valueOf(
                                ((UgcSettings2) UgcSettings.INSTANCE.getSettings().getValue()).getBeautyDefaultWhite()), editor);
                    }

                    // Checked independently of the whitening flag, so a user change to one level
                    // does not stop the other from following the server.
                    if (!UgcSettings.INSTANCE.isBeautySmoothChanged().getBoolean()) {
                        UgcSettings.INSTANCE.getBeautySmoothDefault().setValue(Integer.valueOf(
                                ((UgcSettings2) UgcSettings.INSTANCE.getSettings().getValue()).getBeautyDefaultSmooth()), editor);
                    }
                }

            }
        });
    }

    static {
        // Boxed Integer locals that are passed into the UgcSettings2 default constructor call
        // below.
        Integer thousand = 1000;
        Integer minusOne = -1;
        Integer two = 2;
        Integer fifteen = 15;
        Integer zero = 0;
        Integer hundred = 100;
        Integer five = 5;
        // Raw empty list used as one of the UgcSettings2 default arguments.
        List emptyList = CollectionsKt.emptyList();
        Integer three = 3;

        // The arguments are positional and follow the UgcSettings2 constructor order, so adding or
        // removing one shifts every later value.
        settingsKey = INSTANCE.new CachedSettingItem<>("ugc_settings", new UgcSettings2(3, 30, 3, 30, 30, 314572800L,
                6291456L, null, thousand, 20, 20, 24, 1, false, 100, false, false, false, 3145728L, true, 3, 3, false,
                0, 1, 3, true, true, minusOne, false, two, two, 30, "", "", "", "", false, false, 3, 3, 3, 20, true, 25,
                hundred, five, hundred, false, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, fifteen, null, null, null, null, null, null, zero, zero, null, null, null, null, null,
                emptyList, null, null, null, null, null, null, false, false, null, null, false, false, null, null, null,
                false, null, five, three, null, null, false, null, null, 128, 2147352576, 2147475263, 54, null),
                new TypeTokenFactory() {
                    // The anonymous TypeToken subclass keeps the generic UgcSettings2 type
                    // available to Gson at runtime.
                    public TypeToken<UgcSettings2> createTypeToken() {
                        return new TypeToken<UgcSettings2>() {
                        };
                    }

                    @Override
                    public Object provide() {
                        // Each provide call builds a new TypeToken instance.
                        return createTypeToken();
                    }
                });
        // Both beauty levels start at 20 until saveSettings copies in the server values.
        beautyDefaultWhite = INSTANCE.new IntPreference("ugc_beauty_default_white", 20);
        beautyDefaultSmooth = INSTANCE.new IntPreference("ugc_beauty_default_smooth", 20);
        isBeautyWhiteChanged = INSTANCE.new BooleanPreference("is_beauty_white_changed", false);
        isBeautySmoothChanged = INSTANCE.new BooleanPreference("is_beauty_smooth_changed", false);
        isFrontCamera = INSTANCE.new BooleanPreference("is_front_camera", true);
        isChangeCamera = INSTANCE.new BooleanPreference("is_change_camera", false);
        hasClickTemplateEditImage = INSTANCE.new BooleanPreference("has_click_template_edit_image", false);
        // Defaults to -1L, unlike the 0L defaults of the two post-time preferences below.
        startMvPreloadTime = INSTANCE.new LongPreference("start_mv_preload_time", -1L);
        newUserStartedPreloadTask = INSTANCE.new BooleanPreference("new_user_started_preload_task", false);
        enterMvDefaultEffect = INSTANCE.new StringPreference("enter_mv_default_effect", "");
        veLastPostImageOrVideoTime = INSTANCE.new LongPreference("veLastPostImageOrVideoTime", 0L);
        lastNewMvRecord = INSTANCE.new StringPreference("lastNewMVRecord", "");
        veLastPostMvTime = INSTANCE.new LongPreference("veLastPostMvTime", 0L);
        // These show-record flags and the album-without-camera-permission flag all default to
        // true.
        veGuideShowRecord = INSTANCE.new BooleanPreference("ugc_ve_guide_show_record", true);
        veEffectShowRecord = INSTANCE.new BooleanPreference("ugc_ve_effect_show_record", true);
        veCoverShouldShowRecord = INSTANCE.new BooleanPreference("ugc_ve_cover_should_show_record", true);
        veBeautifyShowRecord = INSTANCE.new BooleanPreference("ugc_ve_beautify_show_record", true);
        veFilterShowRecord = INSTANCE.new BooleanPreference("ugc_ve_filter_show_record", true);
        veStickerShowRecord = INSTANCE.new BooleanPreference("ugc_ve_sticker_show_record", true);
        veEnterAlbumWithoutCameraPermission = INSTANCE.new BooleanPreference("ugc_ve_enter_album_without_camera_permission", true);
        hasShowPostFansBroadcastTips = INSTANCE.new BooleanPreference("has_show_post_fans_broadcast_tips", false);
        appSaveToAlbum = INSTANCE.new BooleanPreference("KEY_APP_SAVE_TO_ALBLUM", true);
        ugcUploadPhotoQualityOption = INSTANCE.new IntPreference("ugc_upload_photo_quality_option", 0);
        buzzUgcShouldShowSuperGroupTip = INSTANCE.new BooleanPreference("buzz_ugc_should_show_super_group_tip", true);
    }
}
