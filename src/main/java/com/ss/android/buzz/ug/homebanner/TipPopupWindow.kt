package com.ss.android.buzz.ug.homebanner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import id.co.quavinia.R

/**
 * A guide's tip bubble: the subclass's layout with the tip text in its `tip_text` view. A subclass
 * shows it in callSuperShow and ends with this class's callSuperShow, which closes the bubble and
 * runs afterShow.
 */
abstract class TipPopupWindow(val context: Context, width: Int, height: Int) : PopupWindow(width, height) {
    abstract val layoutId: Int

    private val tipView: View by lazy {
        LayoutInflater.from(context).inflate(layoutId, null).also { contentView = it }
    }

    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setTipText(text: CharSequence) {
        tipView.findViewById<TextView>(R.id.tip_text)?.text = text
    }

    fun setDismissCallback(callback: () -> Unit) {
        setOnDismissListener { callback() }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        tipView
        super.showAtLocation(parent, gravity, x, y)
    }

    open fun callSuperShow(anchorView: View, afterShow: () -> Unit) {
        if (isShowing) {
            dismiss()
        }
        afterShow()
    }
}
