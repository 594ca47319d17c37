/*
 * Extends the tile image view in two ways. When a setting enables it, a view detached from a
 * destroyed activity schedules a() through a delayed RecycleTask. A Throwable thrown from the
 * canvas pass is caught and answered with a(), a clear of the image memory cache and a report.
 */
package com.ss.android.buzz.photoviewer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.ixigua.touchtileimageview.TouchTileImageView
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.statistic.ErrorReporter as ExceptionReporter

class SafeTouchTitleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyle: Int = 0) : TouchTileImageView(context, attrs, defStyle) {
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if ((BuzzSettings.detachRecycleSetting().getValue() as BuzzSettings.DetachRecycleConfig).isEnabled()) {
            recycleIfDestroyed()
        }
    }

    private fun recycleIfDestroyed() {
        val activity = findActivity(context)
        // Activity.isDestroyed exists only from API 17, which is why the version is checked first.
        // The task goes on the main looper with a 2000 ms delay.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) {
            if (imageDrawables.isNotEmpty()) {
                Handler(Looper.getMainLooper()).postDelayed(RecycleTask(this), 2000)
            }
        }
    }

    private fun findActivity(context: Context?): Activity? {
        // Activity must be tested before ContextWrapper, because an Activity is itself a
        // ContextWrapper. Wrappers are unwrapped through baseContext until an Activity or a
        // non-wrapper context is reached.
        return when (context) {
            is Activity -> context
            is ContextWrapper -> {
                findActivity(context.baseContext)
            }
            else -> null
        }
    }

    override fun a(canvas: Canvas?) {
        try {
            super.a(canvas)
        } catch (e: Throwable) {
            a()
            ImageLoader.getInstance().clearMemoryCache()
            ExceptionReporter.report(e)
        }
    }
}
