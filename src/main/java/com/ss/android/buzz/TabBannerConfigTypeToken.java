/*
 * Gson type token for NearbySpModel.TabBannerConfig, handed out by its cached setting.
 */
package com.ss.android.buzz;

import com.google.gson.reflect.TypeToken;

public final class TabBannerConfigTypeToken extends TypeToken<NearbySpModel.TabBannerConfig> {}
