/*
 * Gson-mapped set of video playback feature flags, seven booleans and one int, each exposed
 * through a plain getter.
 */
package com.ss.android.buzz.videoconfig;

import com.google.gson.annotations.SerializedName;

/**
 * 和视频播放相关的FG配置
 */
public final class BuzzVideoFeatureConfig {

  /**
   * Keys missing from the JSON leave fields at their Java defaults, false or 0, because Gson
   * writes only the keys that are present.
   */
  @SerializedName("disable_hide_toolbar_when_pause_click")
  public boolean disableHideToolbarWhenPauseClick;
  @SerializedName("use_new_video_viewer")
  public boolean useNewVideoViewer;
  @SerializedName("add_immsersive_seekbar_padding")
  public boolean addImmsersiveSeekbarPadding;
  /**
   * The JSON key is reverse_dark_rich_span_color, while the field and getter use
   * darkRichSpanColorReversed; renaming either one must keep the SerializedName value.
   */
  @SerializedName("reverse_dark_rich_span_color")
  public boolean darkRichSpanColorReversed;
  @SerializedName("hide_cover_when_replay")
  public boolean hideCoverWhenReplay;
  @SerializedName("enable_video_cover_placeholder")
  public boolean enableVideoCoverPlaceHolder;
  /**
   * An int rather than a flag; its getter returns the raw number unchanged.
   */
  @SerializedName("immersive_title_hide_anim")
  public int immersiveTitleHideAnim;
  @SerializedName("hide_tag_num_views")
  public boolean hideTagNumViews;

  public final boolean getHideTagNumViews() {
    return hideTagNumViews;
  }

  public final boolean getDisableHideToolbarWhenPauseClick() {
    return disableHideToolbarWhenPauseClick;
  }


  public final boolean getAddImmsersiveSeekbarPadding() {
    return addImmsersiveSeekbarPadding;
  }

  public final boolean getDarkRichSpanColorReversed() {
    return darkRichSpanColorReversed;
  }

  public final boolean getEnableVideoCoverPlaceHolder() {
    return enableVideoCoverPlaceHolder;
  }

  public final boolean getHideCoverWhenReplay() {
    return hideCoverWhenReplay;
  }

  public final int getImmersiveTitleHideAnim() {
    return immersiveTitleHideAnim;
  }

  public final boolean getUseNewVideoViewer() {
    return useNewVideoViewer;
  }
}
