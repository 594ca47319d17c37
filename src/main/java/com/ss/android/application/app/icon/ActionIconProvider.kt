package com.ss.android.application.app.icon

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import id.co.quavinia.R

/**
 * The icons of a comment menu's actions: the active one (delete) and the inactive one (report).
 */
object ActionIconProvider {
    @JvmStatic
    fun getActiveIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_action_active)

    @JvmStatic
    fun getInactiveIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_action_inactive)
}
