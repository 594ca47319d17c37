package com.ss.android.uilib.feed

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The feed lists' pull-to-refresh layout.
 */
open class SwipeRefreshLayoutCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs)
