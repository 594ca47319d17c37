package com.ss.android.iconfont

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view for icon-font icons (back arrows, close crosses): the icon is its drawable, an
 * IconFontDrawable or a plain one from the layout.
 */
class IconFontImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Shows the icon that an icon style names (its android:src).
     */
    fun setImageViewIcSrc(@StyleRes style: Int) {
        val a = context.obtainStyledAttributes(style, intArrayOf(android.R.attr.src))
        try {
            setImageDrawable(a.getDrawable(0))
        } finally {
            a.recycle()
        }
    }
}
