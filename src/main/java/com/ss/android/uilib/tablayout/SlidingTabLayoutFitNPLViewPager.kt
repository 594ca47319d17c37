package com.ss.android.uilib.tablayout

import android.content.Context
import android.util.AttributeSet

/**
 * The tab row for a NoPreLoadViewPager.
 */
class SlidingTabLayoutFitNPLViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SlidingTabLayout(context, attrs)
