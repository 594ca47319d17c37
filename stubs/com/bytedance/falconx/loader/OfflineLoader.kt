/*
 * Stands in for the maker's offline-resource SDK (falconx), which can't be had: the loader of the
 * offline packages under its directory, for its region, held as given.
 */
package com.bytedance.falconx.loader

import android.content.Context
import java.io.File

class OfflineLoader(context: Context, val region: String?, val offlineDir: File) {
    val context: Context = context.applicationContext ?: context
}
