/*
 * dp2px reads the density from AppInit.sApplication, so it needs no Context; toInt truncates, so
 * 1.5 dp at density 3 gives 4.
 */
package com.ss.android.uilib.utils

import android.view.View
import androidx.annotation.DrawableRes
import com.ss.android.framework.AppInit

/** dp in the app's screen pixels, rounded down. */
fun dp2px(dp: Float): Int = (dp * AppInit.sApplication.resources.displayMetrics.density).toInt()

/**
 * A null view may be passed, and ViewUtils skips it.
 */
fun View?.updateVisibility(visibility: Int) = ViewUtils.updateVisibility(this, visibility)

fun View.updateBackground(@DrawableRes resId: Int) = setBackgroundResource(resId)
