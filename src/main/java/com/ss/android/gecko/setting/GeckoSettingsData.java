/*
 * Gson-mapped payload for the enable and channels settings. A new instance defaults to enabled
 * with channels feed, emoji, user and live, and the public fields can still be set to null.
 */
package com.ss.android.gecko.setting;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class GeckoSettingsData {

  @SerializedName("enable")
  public Boolean enable = true;

  @SerializedName("channels")
  public Set<String> channels = SetsKt.setOf(new String[]{"feed", "emoji", "user", "live"});

  public final Boolean getEnable() {
    return this.enable;
  }

  public final Set<String> getChannels() {
    return this.channels;
  }
}
