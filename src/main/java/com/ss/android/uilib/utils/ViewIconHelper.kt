package com.ss.android.uilib.utils

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Puts an icon into an image view: the drawable tinted in the given colour, at the given size in dp.
 */
object ViewIconHelper {
    fun setIcon(view: ImageView?, @DrawableRes icon: Int, @ColorRes color: Int, sizeDp: Int) {
        view ?: return
        val drawable = ContextCompat.getDrawable(view.context, icon)?.mutate() ?: return
        DrawableCompat.setTint(drawable, ContextCompat.getColor(view.context, color))
        val size = (sizeDp * view.resources.displayMetrics.density).toInt()
        drawable.setBounds(0, 0, size, size)
        view.setImageDrawable(drawable)
    }
}
