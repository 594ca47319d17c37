/*
 * Supplies placeholder drawables for images. It uses a solid color when the image carries a
 * placeholderColor, and otherwise one of IconResPicker's icons, pinned per id through colorCache
 * so the same item keeps the same icon.
 */
package com.ss.android.buzz.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.BzImage
import com.ss.android.framework.statistic.ErrorReporter
import java.util.HashMap

object ImageDrawableHelper {
    private val iconPicker = IconResPicker()
    /**
     * Values are drawable resource ids handed out by iconPicker, keyed by the id string.
     */
    private val colorCache = HashMap<String, Int>()

    /**
     * After clearing, ids get icons anew, and since the picker's counter is not reset, an id may
     * receive a different icon than before.
     */
    fun clearCache() {
        colorCache.clear()
    }

    @DrawableRes
    fun getDrawableResIdById(id: Long): Int {
        return generate(id.toString())
    }

    @DrawableRes
    fun generate(uniqueId: String): Int {
        // The first lookup of an id takes the next icon and stores it; e.g. ids "a", "b", "a"
        // yield w2, w3, w2.
        return colorCache[uniqueId]
            ?: iconPicker.nextIconRes().apply {
                colorCache[uniqueId] = this
            }
    }

    fun getImageDrawableById(id: Long, image: BzImage?): Drawable {
        return getImageDrawable(id.toString(), image)
    }


    fun getImageDrawable(uniqueId: String, image: BzImage?): Drawable {
        try {
            return if (!TextUtils.isEmpty(image?.placeholderColor)) {
                // try color data first
                ColorDrawable(Color.parseColor(image?.placeholderColor))
            } else {
                // use a picked drawable as default placeholder
                BaseApplication.instance.resources.getDrawable(generate(uniqueId))
            }
        } catch (e: IllegalArgumentException) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised color string;
            // that is reported, and the icon placeholder is used instead.
            ErrorReporter.reportException(e)
            return BaseApplication.instance.resources.getDrawable(generate(uniqueId))
        }
    }
}
