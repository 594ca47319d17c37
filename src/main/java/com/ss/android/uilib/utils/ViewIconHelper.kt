package com.ss.android.uilib.utils

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable

/**
 * Puts an icon into an image view: the drawable tinted in the given colour, at the given size in dp.
 */
object ViewIconHelper {
    fun setIcon(view: ImageView?, @DrawableRes icon: Int, @ColorRes color: Int, sizeDp: Int) {
        view ?: return
        val drawable = ContextCompat.getDrawable(view.context, icon)?.mutate() ?: return
        DrawableCompat.setTint(drawable, ContextCompat.getColor(view.context, color))
        val size = (sizeDp * view.resources.displayMetrics.density).toInt()
        view.setImageDrawable(drawable.toBitmap(size, size).toDrawable(view.resources))
    }
}
