package com.ss.android.uilib.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes

/**
 * Window helpers for pages: Android O refuses a translucent page that fixes its orientation, so
 * such a page lets its orientation go before it is created. Also sizes in dp, and the visibility and
 * padding of a view that may be absent.
 */
object ViewUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    /** The older pages' name for dp2px. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float = dp2px(context, dp)

    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    /** Colours text[start, end) of the view's text, where the view shows that text. */
    @JvmStatic
    fun highlightText(view: TextView?, text: String?, start: Int, end: Int, color: Int) {
        if (view == null || text == null || start < 0 || end > text.length || start >= end) return
        val span = android.text.SpannableString(text)
        span.setSpan(android.text.style.ForegroundColorSpan(color), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = span
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Does nothing for a null view. */
    @JvmStatic
    fun setTextAppearance(context: Context, view: TextView?, @StyleRes style: Int) {
        view?.setTextAppearance(context, style)
    }

    /** Does nothing for a null view. */
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        if (view != null && view.visibility != visibility) {
            view.visibility = visibility
        }
    }

    /** The older pages' names for setVisibility. */
    @JvmStatic
    fun setViewVisibility(view: View?, visibility: Int) = setVisibility(view, visibility)

    @JvmStatic
    fun updateVisibility(view: View?, visibility: Int) = setVisibility(view, visibility)

    /** Does nothing for a null view. */
    @JvmStatic
    fun setPadding(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        view?.setPadding(left, top, right, bottom)
    }

    @JvmStatic
    fun isTranslucent(activity: Activity): Boolean {
        val attrs = activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
        try {
            return attrs.getBoolean(0, false)
        } finally {
            attrs.recycle()
        }
    }

    @JvmStatic
    fun fixOrientation(activity: Activity) {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            (field.get(activity) as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: ReflectiveOperationException) {
            // the orientation stays as the manifest sets it
        }
    }
}
