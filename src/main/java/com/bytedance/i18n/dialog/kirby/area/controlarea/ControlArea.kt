/*
 * Builds and styles the button row at the bottom of a dialog. Callers add KirbyButton children
 * through addButton, which wires every click to dismissDialog and may switch the layout to
 * vertical. Once all buttons are added, reArrangeBtn must be called, because it reads the child
 * count and orientation to size each button and pick its background. Activation passes through
 * onActive to every child that implements KirbyActiveCallback.
 */
package com.bytedance.i18n.dialog.kirby.area.controlarea

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.children
import com.bytedance.i18n.dialog.kirby.view.KirbyActiveCallback
import com.bytedance.i18n.dialog.kirby.view.button.KirbyButton
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class ControlArea(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), KirbyActiveCallback {

  /**
   * No-op until the owner assigns it; each button made by addButton calls it on click.
   */
  var dismissDialog = {}

  init {
    orientation = HORIZONTAL
    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
      gravity = Gravity.CENTER_VERTICAL
    }
  }

  /**
   * Sizes and styles the buttons depending on how many there are and on the orientation
   */
  fun reArrangeBtn() {
    // One child means one full-width button. firstOrNull skips styling when that child is not a
    // KirbyButton.
    if (childCount == 1) {
      children.filterIsInstance<KirbyButton>().firstOrNull()?.run {
        // Without buttonStyle the button is a flat 63dp bar. With it, the button is 44dp tall with
        // 24dp side margins, 12dp top and 24dp bottom, and white text.
        if (!buttonStyle) {
          layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(63, context).toInt()
          )
          background = DimenUtils.getDrawable(context.resources, R.drawable.ade)
        } else {
          layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(44, context).toInt()
          ).apply {
            setMargins(
              DimensionUtils.dpToPx(24, context).toInt(),
              DimensionUtils.dpToPx(12, context).toInt(),
              DimensionUtils.dpToPx(24, context).toInt(),
              DimensionUtils.dpToPx(24, context).toInt()
            )
          }

          background = DimenUtils.getDrawable(context.resources, R.drawable.ad1)
          enableTextColor = (Color.parseColor("#FFFFFF"))
        }
      }
    } else if (children.count { it is KirbyButton } == 2 && orientation == HORIZONTAL) {
      children.filterIsInstance<KirbyButton>().first().run {
        layoutParams = LayoutParams(0, DimensionUtils.dpToPx(63, context).toInt(), 1F)
        background = DimenUtils.getDrawable(context.resources, R.drawable.ad7)
      }
      children.filterIsInstance<KirbyButton>().last().run {
        layoutParams = LayoutParams(0, DimensionUtils.dpToPx(63, context).toInt(), 1F)
        background = DimenUtils.getDrawable(context.resources, R.drawable.ad_)
      }

      val divider = View(context).apply {
        layoutParams = LayoutParams(
          DimensionUtils.dpToPx(1, context).toInt(),
          DimensionUtils.dpToPx(19, context).toInt()
        )
        val color = Color.parseColor("#E8EBED")
        background = ColorDrawable(color)
      }
      gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
      // Index 1 puts the divider between the two buttons. It is added only once, so calling this
      // again keeps the same row.
      if (childCount == 2) addView(divider, 1)
    } else {
      // Stacked buttons, for example three, get heights of 56dp, 51dp and 59dp, and only the last
      // one gets the drawable background.
      val buttons = children.filterIsInstance<KirbyButton>().toList()
      buttons.forEachIndexed { index, kirbyButton ->
        if (index == 0) {
          kirbyButton.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(56, kirbyButton.context).toInt()
          )
        } else if (index == buttons.size - 1) {
          kirbyButton.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(59, kirbyButton.context).toInt()
          )
          kirbyButton.background = DimenUtils.getDrawable(kirbyButton.context.resources, R.drawable.ade)
        } else {
          kirbyButton.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(51, kirbyButton.context).toInt()
          )
        }
      }
    }
  }

  override fun onActive(callback: () -> Unit) {
    // Runs the interface's default behaviour first, then activates the children with empty
    // callbacks.
    KirbyActiveCallback.DefaultImpls.onActive(this, callback)
    children.filterIsInstance<KirbyActiveCallback>()
      .forEach { it.onActive {} }

    isActivated = true
  }

  fun addButton(block: (KirbyButton.() -> Unit)) {
    // Passes no text, so any label must come from block.
    addButton(null, block)
  }

  fun addButton(@StringRes strRes: Int, block: (KirbyButton.() -> Unit)? = null) {
    addButton(resources.getString(strRes), block)
  }

  fun addButton(strRes: String?, block: (KirbyButton.() -> Unit)?) {
    val button = KirbyButton(context).apply {
      // This is set before block runs, so block can replace the click behaviour.
      setOnClickListener {
        dismissDialog()
      }
      if (strRes != null) {
        text = (strRes)
      }
      block?.invoke(this)
      // The reference phrase is measured with the button's own paint, so the limit follows its
      // text size.
      val defaultEnoughWidth = paint.measureText("Character is too long")
      // Either check switches the whole area to vertical stacking, which sends reArrangeBtn past
      // its horizontal two-button case.
      if (childCount >= 2 || paint.measureText(text.toString()) >= defaultEnoughWidth) {
        this@ControlArea.orientation = VERTICAL
      }
    }
    // Adding a button does not re-lay out the row; reArrangeBtn has to be called afterwards.
    addView(button)
  }
}
