package com.ss.android.immersionbar

import android.app.Activity
import android.content.Context
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import id.co.quavinia.R

/**
 * Sets up an activity's status bar: its colour and whether its text and icons are dark. The
 * settings are collected first and written to the window by init().
 */
class ImmersionBar private constructor(
    private val activity: Activity,
    private val fragment: Fragment? = null,
    private val dialog: Dialog? = null
) {
    private var statusBarColor = Color.TRANSPARENT
    private var darkFont = false
    private var statusAlpha = 0f
    private var fitsSystemWindows: Boolean? = null
    private var titleBarId = View.NO_ID
    private var statusBarViewId = View.NO_ID
    private var navigationBarDarkIcon: Boolean? = null
    private var barAlpha = 1f
    private var barHide: BarHide? = null

    fun statusBarColor(@ColorRes colorRes: Int): ImmersionBar {
        statusBarColor = ContextCompat.getColor(activity, colorRes)
        return this
    }

    /**
     * Below M the status bar cannot show dark text, so the bar is darkened by statusAlpha
     * (0 to 1) instead, to keep light text readable.
     */
    @JvmOverloads
    fun statusBarDarkFont(isDarkFont: Boolean, statusAlpha: Float = 0f): ImmersionBar {
        darkFont = isDarkFont
        this.statusAlpha = statusAlpha
        return this
    }

    /**
     * Whether the page's content keeps clear of the status bar (its root gets the bar's height as
     * padding) or is drawn under it.
     */
    fun fitsSystemWindows(fits: Boolean): ImmersionBar {
        fitsSystemWindows = fits
        return this
    }

    /**
     * The page's title bar, looked up in the fragment's view (else the activity's), is pushed
     * down by the status bar's height, once.
     */
    fun titleBar(@IdRes viewId: Int): ImmersionBar {
        titleBarId = viewId
        return this
    }

    /**
     * A view at the page's top standing where the status bar is drawn: init() gives it the bar's
     * height and colour.
     */
    fun statusBarView(@IdRes viewId: Int): ImmersionBar {
        statusBarViewId = viewId
        return this
    }

    /**
     * Whether the navigation bar's buttons are dark (for a light page), from O on.
     */
    fun navigationBarDarkIcon(isDarkIcon: Boolean): ImmersionBar {
        navigationBarDarkIcon = isDarkIcon
        return this
    }

    /**
     * How opaque the status bar's colour is drawn, 0 to 1 (a page fading out fades its bar too).
     */
    fun alpha(alpha: Float): ImmersionBar {
        barAlpha = alpha.coerceIn(0f, 1f)
        return this
    }

    /** Hides the status bar (full screen) when init() writes the window. */
    fun hideBar(barHide: BarHide): ImmersionBar {
        this.barHide = barHide
        return this
    }

    // The other names some pages use for statusBarDarkFont and init.
    fun darkFont(isDarkFont: Boolean): ImmersionBar = statusBarDarkFont(isDarkFont)

    fun setDarkFont(isDarkFont: Boolean): ImmersionBar = statusBarDarkFont(isDarkFont)

    fun setDarkIcons(isDarkIcon: Boolean): ImmersionBar = navigationBarDarkIcon(isDarkIcon)

    fun commit() = init()

    fun init() {
        // A dialog's bar is its own window's.
        val window = dialog?.window ?: activity.window
        fitsSystemWindows?.let { fits ->
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            content?.getChildAt(0)?.let {
                it.fitsSystemWindows = fits
                it.requestApplyInsets()
            }
        }
        if (titleBarId != View.NO_ID) {
            val titleBar = fragment?.view?.findViewById(titleBarId) ?: activity.findViewById<View>(titleBarId)
            if (titleBar != null && titleBar.getTag(titleBarId) == null) {
                titleBar.setTag(titleBarId, true)
                titleBar.setPadding(
                    titleBar.paddingLeft, titleBar.paddingTop + statusBarHeight(),
                    titleBar.paddingRight, titleBar.paddingBottom
                )
            }
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = window.decorView
        var flags = decorView.systemUiVisibility
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        val statusBarColor = Color.argb((Color.alpha(statusBarColor) * barAlpha).toInt(),
            Color.red(statusBarColor), Color.green(statusBarColor), Color.blue(statusBarColor))
        if (statusBarViewId != View.NO_ID) {
            val barView = fragment?.view?.findViewById(statusBarViewId) ?: activity.findViewById<View>(statusBarViewId)
            barView?.layoutParams?.let {
                it.height = statusBarHeight()
                barView.layoutParams = it
            }
            barView?.setBackgroundColor(statusBarColor)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = statusBarColor
            flags = if (darkFont) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                navigationBarDarkIcon?.let { dark ->
                    flags = if (dark) {
                        flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    } else {
                        flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    }
                }
            }
            decorView.systemUiVisibility = flags
        } else {
            window.statusBarColor = if (darkFont) blendToBlack(statusBarColor, statusAlpha) else statusBarColor
            decorView.systemUiVisibility = flags
        }
    }

    private fun statusBarHeight(): Int = statusBarHeight(activity)

    private fun blendToBlack(color: Int, alpha: Float): Int {
        val keep = 1f - alpha.coerceIn(0f, 1f)
        return Color.argb(
            Color.alpha(color),
            (Color.red(color) * keep).toInt(),
            (Color.green(color) * keep).toInt(),
            (Color.blue(color) * keep).toInt()
        )
    }

    companion object {
        private val dialogBars = HashMap<Dialog, ImmersionBar>()

        /**
         * The bar of a dialog shown over the activity, kept until destroy; null without an
         * activity or before the dialog has a window.
         */
        fun with(activity: Activity?, dialog: Dialog): ImmersionBar? {
            if (activity == null || dialog.window == null) return null
            return dialogBars.getOrPut(dialog) { ImmersionBar(activity, null, dialog) }
        }

        fun destroy(activity: Activity?, dialog: Dialog) {
            dialogBars.remove(dialog)
        }

        /**
         * Null for an activity that has no window yet.
         */
        fun with(activity: Activity): ImmersionBar? {
            return if (activity.window == null) null else ImmersionBar(activity)
        }

        /**
         * Null for a fragment not attached to an activity, or one with no window yet.
         */
        fun with(fragment: Fragment): ImmersionBar? {
            val activity = fragment.activity ?: return null
            return if (activity.window == null) null else ImmersionBar(activity, fragment)
        }

        fun of(fragment: Fragment): ImmersionBar? = with(fragment)

        /**
         * The status bar's height for the fragment's context; 0 while it is not attached.
         */
        fun getStatusBarHeight(fragment: Fragment): Int = fragment.context?.let { statusBarHeight(it) } ?: 0

        private fun statusBarHeight(context: Context): Int {
            val res = context.resources
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

        /**
         * Title bars drawn under the status bar: each view is pushed down by the bar's height (as
         * top padding, grown by the same height), once per view.
         */
        fun fitTitleBar(fragment: Fragment, vararg views: View?) {
            fitViews(fragment.context ?: return, true, views)
        }

        fun fitTitleViews(activity: Activity, vararg views: View?) = fitViews(activity, true, views)

        /**
         * Headers drawn under the status bar (a banner, the bar behind a title): each grows by the
         * bar's height, once, and keeps its content where it is.
         */
        fun fitHeaderViews(activity: Activity, vararg views: View?) = fitViews(activity, false, views)

        private fun fitViews(context: Context, pad: Boolean, views: Array<out View?>) {
            val height = statusBarHeight(context)
            for (view in views) {
                if (view == null || view.getTag(R.id.immersion_fits_title_bar) != null) {
                    continue
                }
                view.setTag(R.id.immersion_fits_title_bar, true)
                if (pad) view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
                val lp = view.layoutParams
                if (lp != null && lp.height > 0) {
                    lp.height += height
                    view.layoutParams = lp
                }
            }
        }

        /**
         * The view moves down by the status bar's height (its top margin), once.
         */
        fun fitTitleBarMargin(fragment: Fragment, view: View?) {
            val context = fragment.context ?: return
            if (view == null || view.getTag(R.id.immersion_fits_title_bar) != null) {
                return
            }
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            view.setTag(R.id.immersion_fits_title_bar, true)
            lp.topMargin += statusBarHeight(context)
            view.layoutParams = lp
        }

        /**
         * The view stands in for the status bar: as tall as the bar.
         */
        fun fitStatusBarView(fragment: Fragment, view: View?) {
            val context = fragment.context ?: return
            val lp = view?.layoutParams ?: return
            lp.height = statusBarHeight(context)
            view.layoutParams = lp
        }
    }
}
