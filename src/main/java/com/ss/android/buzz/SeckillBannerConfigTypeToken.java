/*
 * Gson type token for NearbySpModel.SeckillBannerConfig, handed out by its cached setting.
 */
package com.ss.android.buzz;

import com.google.gson.reflect.TypeToken;

public final class SeckillBannerConfigTypeToken extends TypeToken<NearbySpModel.SeckillBannerConfig> {}
