/*
 * Gson type token that keeps RewardConfigs.RewardLoginBgConfig as its generic type for
 * deserialization.
 */
package com.ss.android.buzz.uggather.reward;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.ug.diwali.config.RewardConfigs;

public final class RewardLoginStateTypeToken extends TypeToken<RewardConfigs.RewardLoginBgConfig> {
}
