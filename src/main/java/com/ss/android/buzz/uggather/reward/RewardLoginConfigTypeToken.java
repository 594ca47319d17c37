/*
 * Gson type token that keeps RewardConfigs.RewardPageConfig as its generic type for
 * deserialization.
 */
package com.ss.android.buzz.uggather.reward;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.ug.diwali.config.RewardConfigs;

public final class RewardLoginConfigTypeToken extends TypeToken<RewardConfigs.RewardPageConfig> {
}
