/*
 * Gathers the camera and posting preferences of the user-generated content feature into one
 * SettingsModel. Each preference is built in the constructor from a string key and a starting
 * value. Most getters return the preference object itself, so callers can read or write it;
 * isSongChallengeEnabled instead returns the current value. saveSettings merges values from a
 * UgcSettings2: the beauty-white, beauty-smooth and front-camera defaults are overwritten only
 * while their paired flag reads false, and on every non-null call the fans-broadcast switch is
 * copied into BuzzSettings. getPrefName, getVersion and onVersionUpgrade supply fixed answers to
 * the base model's hooks.
 */
package com.ss.android.article.ugc.depend.impl;

import com.ss.android.application.ugc.UgcSettings2;
import com.ss.android.application.ugc.UgcSettingsSource;
import com.ss.android.framework.settings.SettingsModel;

public final class UgcSettings extends SettingsModel implements UgcSettingsSource {
  /**
   * These first seven fields are not final, so other code may swap in a different preference
   * object; saveSettings and the getters use whichever object the field holds at call time.
   */
  public IntPreference beautySmoothDefault;
  public IntPreference beautyWhiteDefault;
  public BooleanPreference beautySmoothChanged;
  public BooleanPreference beautyWhiteChanged;
  public BooleanPreference isFrontCamera;
  public BooleanPreference isChangeCamera;

  public BooleanPreference hasClickedTemplateEdit;
  public final LongPreference startMvPreloadTime;
  public final BooleanPreference newUserStartedPreload;
  public final StringPreference enterMvDefaultEffect;

  public final StringPreference lastNewMvRecord;
  public final LongPreference lastPostMvTime;
  public final LongPreference lastPostImageOrVideoTime;
  public final BooleanPreference guideShowRecord;

  public final BooleanPreference effectShowRecord;
  public final BooleanPreference coverShouldShowRecord;
  public final BooleanPreference beautifyShowRecord;
  public final BooleanPreference filterShowRecord;

  public final BooleanPreference stickerShowRecord;
  public final BooleanPreference enterAlbumWithoutCameraPermission;
  public final BooleanPreference hasShownPostFansBroadcastTips;
  public final BooleanPreference appSaveToAlbum;

  public final IntPreference uploadPhotoQuality;
  public final BooleanPreference shouldShowSuperGroupTip;
  public final BooleanPreference songChallengeEnabled;

  public UgcSettings() {
    // Both beauty intensities start at 20 and both changed flags start false, so while the flags
    // still read false, saveSettings replaces the intensities with the ones supplied.
    this.beautyWhiteDefault = new IntPreference("ugc_beauty_default_white", 20);
    this.beautySmoothDefault = new IntPreference("ugc_beauty_default_smooth", 20);
    this.beautyWhiteChanged = new BooleanPreference("is_beauty_white_changed", false);
    this.beautySmoothChanged = new BooleanPreference("is_beauty_smooth_changed", false);
    // The front camera starts true and isChangeCamera starts false, which leaves saveSettings free
    // to overwrite isFrontCamera until isChangeCamera reads true.
    this.isFrontCamera = new BooleanPreference("is_front_camera", true);
    this.isChangeCamera = new BooleanPreference("is_change_camera", false);

    this.hasClickedTemplateEdit = new BooleanPreference("has_click_template_edit_image", false);
    this.songChallengeEnabled = new BooleanPreference("enable_song_challenge", true);
    this.startMvPreloadTime = new LongPreference("start_mv_preload_time", -1L);
    this.newUserStartedPreload = new BooleanPreference("new_user_started_preload_task", false);
    this.enterMvDefaultEffect = new StringPreference("enter_mv_default_effect", "");

    this.lastNewMvRecord = new StringPreference("lastNewMVRecord", "");
    this.lastPostMvTime = new LongPreference("veLastPostMvTime", 0L);
    this.lastPostImageOrVideoTime = new LongPreference("veLastPostImageOrVideoTime", 0L);
    this.guideShowRecord = new BooleanPreference("ugc_ve_guide_show_record", true);
    this.effectShowRecord = new BooleanPreference("ugc_ve_effect_show_record", true);
    this.coverShouldShowRecord =
        new BooleanPreference("ugc_ve_cover_should_show_record", true);
    this.beautifyShowRecord = new BooleanPreference("ugc_ve_beautify_show_record", true);
    this.filterShowRecord = new BooleanPreference("ugc_ve_filter_show_record", true);
    this.stickerShowRecord = new BooleanPreference("ugc_ve_sticker_show_record", true);
    this.enterAlbumWithoutCameraPermission =
        new BooleanPreference("ugc_ve_enter_album_without_camera_permission",
            true);

    this.hasShownPostFansBroadcastTips =
        new BooleanPreference("KEY_HAS_SHOW_POST_FANS_BROADCAST_TIPS", false);
    this.appSaveToAlbum = new BooleanPreference("KEY_APP_SAVE_TO_ALBLUM", true);
    this.uploadPhotoQuality = new IntPreference("ugc_upload_photo_quality", 0);
    this.shouldShowSuperGroupTip = new BooleanPreference("buzz_ugc_should_show_super_group_tip",
        true);
  }

  @Override
  public IntPreference getBeautyWhiteDefault() {
    return this.beautyWhiteDefault;
  }

  @Override
  public IntPreference getBeautySmoothDefault() {
    return this.beautySmoothDefault;
  }

  @Override
  public BooleanPreference isBeautyWhiteChanged() {
    return this.beautyWhiteChanged;
  }

  @Override
  public BooleanPreference isBeautySmoothChanged() {
    return this.beautySmoothChanged;
  }

  @Override
  public BooleanPreference isFrontCamera() {
    return this.isFrontCamera;
  }

  @Override
  public BooleanPreference isChangeCamera() {
    return this.isChangeCamera;
  }

  @Override
  public BooleanPreference isVeGuideShowRecord() {
    return this.guideShowRecord;
  }

  @Override
  public BooleanPreference isVeEffectShowRecord() {
    return this.effectShowRecord;
  }

  @Override
  public BooleanPreference isVeCoverShouldShowRecord() {
    return this.coverShouldShowRecord;
  }

  @Override
  public BooleanPreference isVeBeautifyShowRecord() {
    return this.beautifyShowRecord;
  }

  @Override
  public BooleanPreference isVeFilterShowRecord() {
    return this.filterShowRecord;
  }

  @Override
  public BooleanPreference isVeStickerShowRecord() {
    return this.stickerShowRecord;
  }

  @Override
  public BooleanPreference isVeEnterAlbumWithoutCameraPermission() {
    return this.enterAlbumWithoutCameraPermission;
  }

  @Override
  public BooleanPreference isAppSaveToAlbum() {
    return this.appSaveToAlbum;
  }

  @Override
  public StringPreference getLastNewMvRecord() {
    return lastNewMvRecord;
  }

  @Override
  public LongPreference getVeLastPostMvTime() {
    return lastPostMvTime;
  }

  /**
   * A null argument leaves everything untouched. Otherwise, for example, with beautyWhiteChanged
   * reading false and getVeBeautyWhiteIntensity returning 35, beautyWhiteDefault becomes 35; with
   * the flag reading true it keeps its current value.
   */
  @Override
  public void saveSettings(UgcSettings2 ugcSettings2) {
    // The server's values are the defaults; what the user chose on the camera page stays.
    if (ugcSettings2 == null) {
      return;
    }
    // This method only reads the changed flags and never sets them, so they stay false until other
    // code marks the user's choice.
    if (!beautyWhiteChanged.getValue()) {
      beautyWhiteDefault.setValue(ugcSettings2.getVeBeautyWhiteIntensity());
    }
    if (!beautySmoothChanged.getValue()) {
      beautySmoothDefault.setValue(ugcSettings2.getVeBeautySmoothIntensity());
    }
    // The front-camera default has no flag of its own; it is guarded by isChangeCamera.
    if (!isChangeCamera.getValue()) {
      isFrontCamera.setValue(ugcSettings2.getVeDefaultFrontCamera());
    }
    // Not guarded by any flag, and it writes into the BuzzSettings singleton, so this call also
    // changes state outside this model.
    com.ss.android.buzz.BuzzSettings.INSTANCE.getEnableFeedFansBroadcast().setValue(ugcSettings2.getEnableFeedFansBroadcast());
  }

  @Override
  public String getPrefName() {
    return "ugc";
  }

  @Override
  public int getVersion() {
    // The version is always 0 and onVersionUpgrade has an empty body, so a call to that hook
    // leaves every preference as it is.
    return 0;
  }

  @Override
  public void onVersionUpgrade(int setting) {

  }

  @Override
  public IntPreference getUgcUploadPhotoQualityOption() {
    return uploadPhotoQuality;
  }

  @Override
  public StringPreference getEnterMvDefaultEffect() {
    return enterMvDefaultEffect;
  }

  @Override
  public BooleanPreference isNewUserStartedPreloadTask() {
    return newUserStartedPreload;
  }

  @Override
  public LongPreference getStartMvPreloadTime() {
    return startMvPreloadTime;
  }

  @Override
  public BooleanPreference isHasClickTemplateEditImage() {
    return hasClickedTemplateEdit;
  }

  @Override
  public boolean isSongChallengeEnabled() {
    // Unlike the other getters, this returns the current boolean rather than the preference
    // object, so callers cannot change the setting through this method.
    return songChallengeEnabled.getValue();
  }
}
