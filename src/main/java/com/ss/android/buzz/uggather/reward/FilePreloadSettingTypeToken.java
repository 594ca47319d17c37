/*
 * Gson type token that keeps RewardConfigs.RetryConfig as its generic type for deserialization.
 */
package com.ss.android.buzz.uggather.reward;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.ug.diwali.config.RewardConfigs;

public final class FilePreloadSettingTypeToken extends TypeToken<RewardConfigs.RetryConfig> {
}
