/*
 * Shows a view in a system overlay window above other apps, with a start delay and an auto-hide
 * timeout taken from OverlayConfig. show asks the subclass for layout params and a go-ahead. After
 * the delay it attaches the subclass view, but only if the activity is alive and overlay
 * permission is granted. A timeout posted on the same main-thread handler calls hide. hide removes
 * the view and cancels every pending callback, including a show that has not run yet.
 */
package com.ss.android.application.social.view

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.utils.context.isDestroyedCompat

/**
 * Base of a system overlay window added through the window manager.
 */
internal abstract class ShareOverlayWindow(
        val shareProxyActivity: Activity,
        private val config: OverlayConfig) {

    private var contentView: View? = null

    private var removed = false

    val context: Context = shareProxyActivity

    private val windowManager =
            context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val layoutParams = WindowManager.LayoutParams()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Older releases use the legacy system alert type and newer ones the application overlay type.
     * The flags keep the window from taking focus and let touches outside it reach the windows
     * below.
     */
    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        layoutParams.format = PixelFormat.TRANSLUCENT
    }

    /**
     * updateLayoutParams runs before canShow, even when canShow then returns false.
     */
    fun show() {
        updateLayoutParams(layoutParams)
        if (canShow()) {
            handler.postDelayed({
                // do not support the situation of doomed activity
                if (!context.isDestroyedCompat()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(context)) {
                            attachView()
                        }
                    } else {
                        attachView()
                    }
                }
            }, config.delayMillis)
        }
    }

    /**
     * removed is never reset, so each instance removes its view at most once; any exception from
     * removal is swallowed.
     */
    fun hide() {
        try {
            // Removal goes through the application window manager, so it also runs after the activity is destroyed.
            if (!removed) {
                removed = true
                contentView?.run {
                    windowManager.removeView(this)
                }
                handler.removeCallbacksAndMessages(null)
            }
        } catch (e: Exception) {
        }
    }

    private fun attachView() {
        try {
            contentView = createView()
            windowManager.addView(contentView, layoutParams)
            // The handler adds the delay to the current uptime, so the timeout is scheduled only
            // when that sum fits in a Long; the default Long.MAX_VALUE means the window never
            // auto-hides.
            if (config.timeoutMillis <= Long.MAX_VALUE - SystemClock.uptimeMillis()) {
                handler.postDelayed({
                    contentView?.run {
                        hide()
                    }
                }, config.timeoutMillis)
            }
            BuzzEvents.WhatsappStatusGuideDialogShow()
                    .send(context)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    protected abstract fun createView(): View

    protected abstract fun updateLayoutParams(layoutParams: WindowManager.LayoutParams)

    protected abstract fun canShow(): Boolean
}
