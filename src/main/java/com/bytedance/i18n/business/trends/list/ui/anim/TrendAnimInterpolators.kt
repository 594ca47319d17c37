/*
 * Holds shared cubic-bezier easing curves, each built on first access with no locking; the
 * decelerate curve is private and handed out as a TimeInterpolator through its getter.
 */
package com.bytedance.i18n.business.trends.list.ui.anim

import android.animation.TimeInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import kotlin.LazyThreadSafetyMode

object TrendAnimInterpolators {

    val fastOutSlowInInterpolator by lazy(LazyThreadSafetyMode.NONE) { PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f) }

    private val decelerateInterpolator by lazy(LazyThreadSafetyMode.NONE) { PathInterpolatorCompat.create(0.0f, 0.0f, 0.2f, 1.0f) }

    val fastOutLinearInInterpolator by lazy(LazyThreadSafetyMode.NONE) { PathInterpolatorCompat.create(0.4f, 0.0f, 1.0f, 1.0f) }

    fun getDecelerateInterpolator(): TimeInterpolator = decelerateInterpolator
}
