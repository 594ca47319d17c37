/*
 * Holds a 5000 ms timeout and a fixed-size list of preference file names; as interface fields,
 * both are implicitly public static final.
 */
package com.ss.android.f;

import java.util.Arrays;
import java.util.List;

/**
 * 需要清理的SP名称
 */
public interface CacheConfig {
  Long timeoutMs = 5000L;
  List<String> spNames = Arrays.asList(
      "BDLocationCache",
      "com.twitter.sdk.android.AdvertisingPreferences",
      "audio_comment_sp",
      "embryo",
      "BuzzNearbySPModel",
      "buzz_feed_sp_model",
      "notch_info",
      "inviter_model",
      "buzz_action_entrance_feed_model",
      "app.buzz.share",
      "ttuploader_config"
  );
}
