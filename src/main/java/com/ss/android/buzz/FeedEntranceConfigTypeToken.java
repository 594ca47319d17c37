/*
 * Gson type token for NearbySpModel.FeedEntranceConfig, handed out by its cached setting.
 */
package com.ss.android.buzz;

import com.google.gson.reflect.TypeToken;

public final class FeedEntranceConfigTypeToken extends TypeToken<NearbySpModel.FeedEntranceConfig> {}
