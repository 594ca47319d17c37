/*
 * Declares the share settings kept in the preference file named share_sp_model: four boolean
 * switches and four JSON-backed objects. One INSTANCE owns every item, created in the static block
 * through INSTANCE.new. Each item holds its preference key and a default, and the object items
 * also hold a provider that returns a TypeToken subclass for Gson. The instance getters return the
 * same static items, so reading through INSTANCE or through the static fields reaches the same
 * object.
 */
package com.ss.android.buzz.share;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.share.settings.ShareGuideBackConfig;
import com.ss.android.buzz.share.settings.ShareGuideConfig;
import com.ss.android.buzz.share.settings.VideoDownloadConfig;
import com.ss.android.buzz.share.settings.WPlanState;
import com.ss.android.framework.sharedpref.SettingsModel;

/**
 * 存储share相关数据 SP
 */
public final class ShareConfigSp extends SettingsModel {

  /**
   * INSTANCE has to stay declared above the static block: static initializers run in text order,
   * and INSTANCE.new on a still-null INSTANCE would throw a NullPointerException.
   */
  public static final ShareConfigSp INSTANCE = new ShareConfigSp();
  public static final SettingsModel.BooleanSettingItem enableNewShortUrl;
  public static final SettingsModel.BooleanSettingItem enableInsShare;
  public static final SettingsModel.BooleanSettingItem enableTwitterShare;
  public static final SettingsModel.BooleanSettingItem enableYoutubeShare;
  public static final SettingsModel.CachedSettingItem<WPlanState> wPlanState;
  public static final SettingsModel.CachedSettingItem<ShareGuideBackConfig> shareGuideBackConfig;
  public static final SettingsModel.CachedSettingItem<ShareGuideConfig> shareGuideConfig;
  public static final SettingsModel.CachedSettingItem<VideoDownloadConfig> shareVideoUiConfig;

  static {
    // One boxed false serves as the default for all four switches, so each switch defaults to off.
    Boolean defaultValue = false;
    enableNewShortUrl = INSTANCE.new BooleanSettingItem("enable_use_new_share_short_url", defaultValue);
    enableInsShare = INSTANCE.new BooleanSettingItem("enable_ins_share", defaultValue);
    enableTwitterShare = INSTANCE.new BooleanSettingItem("enable_twitter_share", defaultValue);
    enableYoutubeShare = INSTANCE.new BooleanSettingItem("enable_youtube_share", defaultValue);

    // A freshly constructed WPlanState has every counter and time at zero, and that is the default
    // state.
    WPlanState defaultWPlanState = new WPlanState();
    // Each call returns a new WPlanStateType; createTypeToken keeps the typed form, and
    // getTypeToken exposes it as Object to satisfy the interface.
    SettingsModel.TypeTokenProvider wPlanStateTypeProvider = new SettingsModel.TypeTokenProvider() {
      public TypeToken<WPlanState> createTypeToken() {
        return new WPlanStateType();
      }

      @Override
      public Object getTypeToken() {
        return createTypeToken();
      }
    };
    wPlanState = INSTANCE.new CachedSettingItem<WPlanState>("w_plan_state", defaultWPlanState, wPlanStateTypeProvider);

    // The default back-guide config has delay 0, the helper off and autoHideTime 10, all taken
    // from its constructor.
    ShareGuideBackConfig defaultGuideBackConfig = new ShareGuideBackConfig();
    SettingsModel.TypeTokenProvider guideBackConfigTypeProvider = new SettingsModel.TypeTokenProvider() {
      public TypeToken<ShareGuideBackConfig> createTypeToken() {
        return new GuideBackConfigType();
      }

      @Override
      public Object getTypeToken() {
        return createTypeToken();
      }
    };
    shareGuideBackConfig = INSTANCE.new CachedSettingItem<ShareGuideBackConfig>("share_guide_back_config", defaultGuideBackConfig, guideBackConfigTypeProvider);

    // The default guide config has canShowGuide false, showDuration 0 and a null canShowApkSource
    // list.
    ShareGuideConfig defaultGuideConfig = new ShareGuideConfig();
    SettingsModel.TypeTokenProvider guideConfigTypeProvider = new SettingsModel.TypeTokenProvider() {
      public TypeToken<ShareGuideConfig> createTypeToken() {
        return new GuideConfigType();
      }

      @Override
      public Object getTypeToken() {
        return createTypeToken();
      }
    };
    shareGuideConfig = INSTANCE.new CachedSettingItem<ShareGuideConfig>("share_guide_config", defaultGuideConfig, guideConfigTypeProvider);

    // The key mentions video UI while the stored type is VideoDownloadConfig; the default is that
    // class built with its no-argument constructor.
    VideoDownloadConfig defaultVideoUiConfig = new VideoDownloadConfig();
    SettingsModel.TypeTokenProvider videoUiConfigTypeProvider = new SettingsModel.TypeTokenProvider() {
      public TypeToken<VideoDownloadConfig> createTypeToken() {
        return new VideoUiConfigType();
      }

      @Override
      public Object getTypeToken() {
        return createTypeToken();
      }
    };
    shareVideoUiConfig = INSTANCE.new CachedSettingItem<VideoDownloadConfig>("share_video_ui_config", defaultVideoUiConfig, videoUiConfigTypeProvider);
  }

  public final SettingsModel.BooleanSettingItem getEnableNewShortUrl() {
    return enableNewShortUrl;
  }

  public final SettingsModel.BooleanSettingItem getEnableInsShare() {
    return enableInsShare;
  }

  public final SettingsModel.BooleanSettingItem getEnableTwitterShare() {
    return enableTwitterShare;
  }

  public final SettingsModel.BooleanSettingItem getEnableYoutubeShare() {
    return enableYoutubeShare;
  }

  public final SettingsModel.CachedSettingItem<WPlanState> getWPlanState() {
    return wPlanState;
  }

  public final SettingsModel.CachedSettingItem<ShareGuideBackConfig> getShareGuideBackConfig() {
    return shareGuideBackConfig;
  }

  public final SettingsModel.CachedSettingItem<ShareGuideConfig> getShareGuideConfig() {
    return shareGuideConfig;
  }

  public final SettingsModel.CachedSettingItem<VideoDownloadConfig> getShareVideoUiConfig() {
    return shareVideoUiConfig;
  }

  @Override
  public String getSpName() {
      return "share_sp_model";
  }

  @Override
  public int getVersion() {
      // onVersionChanged below is empty, so no conversion runs in this class for any version
      // change.
      return 0;
  }

  @Override
  public void onVersionChanged(int version) {
  }

}
