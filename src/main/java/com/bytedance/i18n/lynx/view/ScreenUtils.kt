/*
 * Reads the display's real height in pixels, system decorations included, through the activity's
 * window manager.
 */
@file:JvmName("ScreenUtils")

package com.bytedance.i18n.lynx.view

import android.app.Activity
import android.util.DisplayMetrics

fun getScreenHeight(activity: Activity): Int {
  val metrics = DisplayMetrics()
  activity.windowManager.defaultDisplay.getRealMetrics(metrics)
  return metrics.heightPixels
}
