package com.ss.ttvideoframework.widget.compat

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The media view's base layout.
 */
open class RelativeLayoutCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr)
