/*
 * Converts a BzImage to an ImageInfo holding its uri and its url list as a JSON array string.
 */
package com.ss.android.buzz.utils

import com.ss.android.buzz.BzImage
import com.ss.android.framework.image.ImageInfo
import com.ss.android.utils.DimensionUtils
import org.json.JSONArray

fun BzImage.toImageInfo(): ImageInfo =
    ImageInfo(uri, urlList?.let {
      JSONArray().apply {
        it.forEach { item ->
          put(DimensionUtils.toJsonObject(item))
        }
      }
    }.toString())
