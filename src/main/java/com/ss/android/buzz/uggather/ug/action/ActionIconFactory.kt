/*
 * Builds an ArticleIcon for an action-type constant. It sets the type, stores a string resource id
 * in badgeCount and loads a vector drawable from the application resources. The bookmark and pin
 * types choose their string and drawable by isSelected, and ICON2 and ICON3 are tinted with the
 * same color. Each constant from 0 to 8 has a branch, and any other value returns null, which
 * callers drop with ?.let.
 */
package com.ss.android.buzz.uggather.ug.action

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.icon.ArticleIcon
import id.co.quavinia.R

internal object ActionIconFactory {

  /**
   * Wrapping and then mutating gives the tint its own state, so other drawables loaded from the
   * same resource stay untinted.
   */
  private fun tintDrawable(d: Drawable, color: Int): Drawable {
    val drawable = DrawableCompat.wrap(d)
    DrawableCompat.setTint(drawable.mutate(), color)
    return drawable
  }

  /**
   * For example, createIcon(ICON_BOOKMARK, true) gives string c1 and drawable a3c, and
   * createIcon(ICON_BOOKMARK) gives c0 and a3b.
   */
  fun createIcon(type: Int, isSelected: Boolean = false): ArticleIcon? {
    val icon = ArticleIcon()
    icon.setType(type)
    val res = BaseApplication.instance.resources
    when (type) {
        ICON_PIN -> {
        // badgeCount receives a string resource id here, not a number of items.
        icon.badgeCount = if (isSelected) R.string.cb else R.string.ca
        val drawableId = if (isSelected) R.drawable.sn else R.drawable.sm
        icon.drawable = VectorDrawableCompat.create(res, drawableId, null)
      }
        ICON1 -> {
        icon.badgeCount = R.string.s0
        icon.drawable = VectorDrawableCompat.create(res, R.drawable.aq7, null)
      }
        ICON4 -> {
        icon.badgeCount = R.string.se
        icon.drawable = VectorDrawableCompat.create(res, R.drawable.a34, null)
      }
        ICON5 -> {
        icon.badgeCount = R.string.cd
        icon.drawable = VectorDrawableCompat.create(res, R.drawable.a3l, null)
      }
        ICON_BOOKMARK -> {
        icon.badgeCount = if (isSelected) R.string.c1 else R.string.c0
        val drawableId = if (isSelected) R.drawable.a3c else R.drawable.a3b
        icon.drawable = VectorDrawableCompat.create(res, drawableId, null)
      }
        ICON7 -> {
        icon.badgeCount = R.string.ad0
        icon.drawable = VectorDrawableCompat.create(res, R.drawable.apt, null)
      }
        ICON8 -> {
        icon.badgeCount = R.string.ad5
        icon.drawable = VectorDrawableCompat.create(res, R.drawable.apy, null)
      }
        ICON2 -> {
        icon.badgeCount = R.string.apf
        // VectorDrawableCompat.create can return null; then the tint is skipped, drawable stays
        // null and the icon is still returned.
        icon.drawable = VectorDrawableCompat.create(res, R.drawable.asw, null)?.let {
          // The one-argument getColor resolves the color without a theme.
          tintDrawable(it, res.getColor(R.color.fp))
        }
      }
        ICON3 -> {
        icon.badgeCount = R.string.c8
        icon.drawable = VectorDrawableCompat.create(res, R.drawable.at1, null)?.let {
          tintDrawable(it, res.getColor(R.color.fp))
        }
      }
      else -> return null
    }
    // Reached only for the matched types, so the returned icon always has its type and badgeCount
    // set.
    return icon
  }

  const val ICON1 = 1
  const val ICON2 = 2
  const val ICON3 = 3
  const val ICON4 = 4
  const val ICON5 = 5
  const val ICON7 = 7
  const val ICON8 = 8
  const val ICON_PIN = 0
  const val ICON_BOOKMARK = 6
}
