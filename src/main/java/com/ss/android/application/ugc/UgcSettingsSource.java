/*
 * Contract for UGC settings storage. saveSettings takes a whole server-settings object. Each
 * getter returns a preference object from the settings model, which callers read and write
 * directly. UgcSettings implements the contract with shared static preferences, so every caller
 * sees the same stored values. isSongChallengeEnabled is the only member that returns a plain
 * boolean rather than a preference.
 */
package com.ss.android.application.ugc;

import com.ss.android.framework.settings.SettingsModel;

public interface UgcSettingsSource {

    /**
     * Stateless holder whose single instance is exposed as HOLDER.
     */
    final class SettingsHolder {
        public static final SettingsHolder INSTANCE = new SettingsHolder();
    }

    public static final SettingsHolder HOLDER = SettingsHolder.INSTANCE;

    /**
     * In UgcSettings, this also updates any beauty level whose changed flag is false, and does
     * nothing for null.
     */
    void saveSettings(UgcSettings2 settings);

    SettingsModel.IntPreference getBeautyWhiteDefault();

    SettingsModel.IntPreference getBeautySmoothDefault();

    /**
     * When true, saveSettings in UgcSettings keeps the stored whitening level instead of taking
     * the server value.
     */
    SettingsModel.BooleanPreference isBeautyWhiteChanged();

    SettingsModel.BooleanPreference isBeautySmoothChanged();

    SettingsModel.BooleanPreference isFrontCamera();

    SettingsModel.BooleanPreference isChangeCamera();

    SettingsModel.BooleanPreference isVeGuideShowRecord();

    SettingsModel.BooleanPreference isVeEffectShowRecord();

    SettingsModel.BooleanPreference isVeCoverShouldShowRecord();

    SettingsModel.BooleanPreference isVeBeautifyShowRecord();

    SettingsModel.BooleanPreference isVeFilterShowRecord();

    SettingsModel.BooleanPreference isVeStickerShowRecord();

    SettingsModel.BooleanPreference isVeEnterAlbumWithoutCameraPermission();

    SettingsModel.BooleanPreference isAppSaveToAlbum();

    SettingsModel.StringPreference getLastNewMvRecord();

    SettingsModel.LongPreference getVeLastPostMvTime();

    SettingsModel.IntPreference getUgcUploadPhotoQualityOption();

    SettingsModel.StringPreference getEnterMvDefaultEffect();

    SettingsModel.BooleanPreference isNewUserStartedPreloadTask();

    SettingsModel.LongPreference getStartMvPreloadTime();

    SettingsModel.BooleanPreference isHasClickTemplateEditImage();

    /**
     * Whether a post's song challenge is shown with it.
     */
    boolean isSongChallengeEnabled();
}
