package com.ss.android.uilib.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * The app's dialog fragments. [cancelable]: back closes the dialog; [cancelOnTouchOutside]: a
 * touch outside the window closes it too. A subclass gives its view by onCreateView(inflater,
 * container) or createContentView, and its window height by getWindowHeight.
 */
open class BaseDialogFragment(
    private val cancelable: Boolean = false,
    private val cancelOnTouchOutside: Boolean = false
) : DialogFragment() {

    open fun getWindowHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? =
        createContentView(inflater, container)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateView(inflater, container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = cancelable
    }

    /**
     * The width stays what the subclass or the theme gave; only the height is set here.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside)
        dialog?.window?.let { it.setLayout(it.attributes.width, getWindowHeight()) }
    }
}
