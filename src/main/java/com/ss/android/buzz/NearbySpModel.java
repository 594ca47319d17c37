/*
 * Holds the home and nearby promo settings in one SettingsModel singleton. It has five
 * CachedSettingItem fields, and each pairs a storage key, a default instance and a type-token
 * factory. The nested config classes are plain Gson targets: @SerializedName maps the JSON keys,
 * and a field missing from the JSON keeps its initializer. Several items can also be reached
 * through alias fields and getters that return the same object, so a read through any of these
 * names sees one cached value.
 */
package com.ss.android.buzz;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.ug.entrance.FloatingBallState;
import com.ss.android.framework.settings.SettingsModel;

public final class NearbySpModel extends SettingsModel {
  /**
   * This field must stay above the CachedSettingItem fields. Static initializers run in textual
   * order, and each item is created as an inner object of this instance, so a null INSTANCE would
   * fail that construction.
   */
  public static final NearbySpModel INSTANCE = new NearbySpModel();
  
  public final CachedSettingItem<FeedEntranceConfig> getFeedEntranceConfigKey() {
    return feedEntranceConfigKey;
  }
  
  public final CachedSettingItem<HomeGuideConfig> getHomeGuideConfigKey() {
    return homeGuideConfigKey;
  }
  
  public final CachedSettingItem<FloatingBallState> getFloatingBallStateKey() {
    return floatingBallStateKey;
  }
  
  public final CachedSettingItem<TabBannerConfig> getTabBannerConfigKey() {
    return tabBannerConfigKey;
  }
  
  public final CachedSettingItem<SeckillBannerConfig> getSeckillBannerConfigKey() {
    return seckillBannerConfigKey;
  }
  
  @Override
  public String getModelName() {
    return "BuzzNearbySPModel";
  }
  
  @Override
  public void onPageStateChanged(int paramInt) {}
  
  public static final class FeedEntranceConfig {
    /**
     * isFeedEntranceEnabled and isEnabled read the same field, so they always agree.
     */
    public final boolean isFeedEntranceEnabled() {
      return this.enableFeedEntrance;
    }

    public final boolean isEnabled() {
      return this.enableFeedEntrance;
    }
    
    /**
     * isPreloadEnabled and getPreloadEnabled both return enablePreload, so they always agree.
     */
    public final boolean isPreloadEnabled() {
      return this.enablePreload;
    }

    public final boolean getPreloadEnabled() {
      return this.enablePreload;
    }
    
    public final String getLandingUrl() {
      return this.landingUrl;
    }
    
    public final String getImageUrl() {
      return this.imageUrl;
    }
    
    /**
     * This field has no initializer, so it is 0 when the key is absent.
     */
    @SerializedName("show_delay_time")
    public long showDelayTime;
    
    @SerializedName("enable_feed_entrance")
    public boolean enableFeedEntrance;
    
    public final String getGuideUrl() {
      return this.guideUrl;
    }
    
    @SerializedName("enable_preload")
    public boolean enablePreload;
    
    /**
     * The three URL strings start empty, so they are not null when their keys are absent.
     */
    @SerializedName("landing_url")
    public String landingUrl = "";
    
    @SerializedName("img_url")
    public String imageUrl = "";
    
    /**
     * Set to 2000 unless the JSON gives auto_hide_time.
     */
    @SerializedName("auto_hide_time")
    public long autoHideTime = 2000L;
    
    @SerializedName("guide_url")
    public String guideUrl = "";
  }
  
  public static final class HomeGuideConfig {
    /**
     * isGuideEnabled and getGuideEnabled read the same field; guideText stays empty when the key
     * is absent.
     */
    public final boolean isGuideEnabled() {
      return this.enableGuide;
    }

    public final boolean getGuideEnabled() {
      return this.enableGuide;
    }
    
    public final String getGuideText() {
      return this.guideText;
    }
    
    @SerializedName("enable_guide")
    public boolean enableGuide;
    
    @SerializedName("guide_text")
    public String guideText = "";
  }
  
  /**
   * If its keys are absent, enableAutoHide is false, autoHideTime is 120000 and banner is null.
   */
  public static final class TabBannerConfig {
    @SerializedName("enable_auto_hide")
    public boolean enableAutoHide;
    
    @SerializedName("auto_hide_time")
    public long autoHideTime = 120000L;

    // The entrance's reward task: its image, title, link and times.
    @SerializedName("banner")
    public com.ss.android.buzz.ug.layout.RewardTaskInfo banner;
  }
  
  /**
   * The three URLs default to empty strings, while fakeLocalTime and both flags default to 0 and
   * false.
   */
  public static final class SeckillBannerConfig {
    
    @SerializedName("bg_url")
    public String bgUrl = "";
    
    @SerializedName("clock_url")
    public String clockUrl = "";
    
    @SerializedName("go_url")
    public String goUrl = "";
    
    @SerializedName("fake_local_time")
    public long fakeLocalTime;
    
    @SerializedName("enable_seckill_banner")
    public boolean enableSeckillBanner;
    
    @SerializedName("enable_preload")
    public boolean enablePreload;
  }
  
  @Override
  public int getSpanCount() {
    return 0;
  }
  
  /**
   * Stored under key_diwali_feed_entrance_config with a fresh FeedEntranceConfig as its default.
   * getTypeToken builds a new FeedEntranceConfigTypeToken on each call and returns it as Object
   * for the base API.
   */
  public static final CachedSettingItem<FeedEntranceConfig> feedEntranceConfigKey = INSTANCE.new CachedSettingItem<>("key_diwali_feed_entrance_config", new FeedEntranceConfig(), new SettingsModel.TypeTokenFactory() {
        
        public TypeToken<FeedEntranceConfig> createTypeToken() {
          return new FeedEntranceConfigTypeToken();
        }
        
        @Override
        public Object getTypeToken() {
          return createTypeToken();
        }
      });

  /**
   * The Diwali feed entrance's config under the name the feed's Diwali component reads.
   */
  public static final CachedSettingItem<FeedEntranceConfig> diwaliConfig = feedEntranceConfigKey;
  
  /**
   * Stored under key_diwali_home_guide_config with an empty HomeGuideConfig as its default, so
   * guideText starts as "" and enableGuide as false.
   */
  public static final CachedSettingItem<HomeGuideConfig> homeGuideConfigKey = INSTANCE.new CachedSettingItem<>("key_diwali_home_guide_config", new HomeGuideConfig(), new SettingsModel.TypeTokenFactory() {
        
        public TypeToken<HomeGuideConfig> createTypeToken() {
          return new HomeGuideConfigTypeToken();
        }
        
        @Override
        public Object getTypeToken() {
          return createTypeToken();
        }
      });
  
  /**
   * Stored under key_floating_ball_state with a new FloatingBallState as its default.
   */
  public static final CachedSettingItem<FloatingBallState> floatingBallStateKey = INSTANCE.new CachedSettingItem<>("key_floating_ball_state", new FloatingBallState(), new SettingsModel.TypeTokenFactory() {
        
        public TypeToken<FloatingBallState> createTypeToken() {
          return new FloatingBallStateTypeToken();
        }
        
        @Override
        public Object getTypeToken() {
          return createTypeToken();
        }
      });
  
  /**
   * Stored under key_tab_banner_config; its default TabBannerConfig has auto-hide off and a null
   * banner.
   */
  public static final CachedSettingItem<TabBannerConfig> tabBannerConfigKey = INSTANCE.new CachedSettingItem<>("key_tab_banner_config", new TabBannerConfig(), new SettingsModel.TypeTokenFactory() {
        
        public TypeToken<TabBannerConfig> createTypeToken() {
          return new TabBannerConfigTypeToken();
        }
        
        @Override
        public Object getTypeToken() {
          return createTypeToken();
        }
      });
  
  /**
   * Stored under key_seckill_banner_config; its default SeckillBannerConfig has the banner switch
   * off and empty URLs.
   */
  public static final CachedSettingItem<SeckillBannerConfig> seckillBannerConfigKey = INSTANCE.new CachedSettingItem<>("key_seckill_banner_config", new SeckillBannerConfig(), new SettingsModel.TypeTokenFactory() {
        
        public TypeToken<SeckillBannerConfig> createTypeToken() {
          return new SeckillBannerConfigTypeToken();
        }
        
        @Override
        public Object getTypeToken() {
          return createTypeToken();
        }
      });

  // The same settings under the names the home banners read.
  public static final CachedSettingItem<FeedEntranceConfig> feedEntranceConfig = feedEntranceConfigKey;

  /**
   * Each alias must stay below the field it copies: static fields initialize in textual order, so
   * an alias placed above would hold null.
   */
  public static final CachedSettingItem<HomeGuideConfig> homeGuideConfig = homeGuideConfigKey;

  public static final CachedSettingItem<FloatingBallState> floatingBallStateConfig = floatingBallStateKey;
}
