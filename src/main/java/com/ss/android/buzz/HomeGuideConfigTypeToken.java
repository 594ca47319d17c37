/*
 * Gson type token for NearbySpModel.HomeGuideConfig, handed out by its cached setting.
 */
package com.ss.android.buzz;

import com.google.gson.reflect.TypeToken;

public final class HomeGuideConfigTypeToken extends TypeToken<NearbySpModel.HomeGuideConfig> {}
