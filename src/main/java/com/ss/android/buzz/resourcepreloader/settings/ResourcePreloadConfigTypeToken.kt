/*
 * Gson type token for reading the stored PreloadSettings config.
 */
package com.ss.android.buzz.resourcepreloader.settings

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.resourcePreload.PreloadSettings

class ResourcePreloadConfigTypeToken : TypeToken<PreloadSettings>()
