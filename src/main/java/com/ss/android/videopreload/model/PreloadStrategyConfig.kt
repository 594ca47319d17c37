/*
 * Gson-mapped holder for the preload_strategy list of scenes, which stays null when the key is
 * absent.
 */
package com.ss.android.videopreload.model

import com.google.gson.annotations.SerializedName

class PreloadStrategyConfig(
	@SerializedName("preload_strategy")
	val preloadStrategies: List<PreloadScene>? = null
)
