/*
 * Presents warning tips in the given container: showWarning hides its warning_layout child
 * whatever params arrive, and dismiss only resets the isShowing flag.
 */
package com.ss.android.buzz.section.head.warning

import android.view.View
import android.view.ViewGroup
import id.co.quavinia.R

class WarningTipsPresenter(private val view: ViewGroup, private val mConfig: BuzzWarningTipsConfig) : WarningContract.WarningPresenter {
    override fun start() {
    }

    private var isShowing: Boolean = false

    override fun showWarning(data: WarningParams) {
        view.findViewById<View>(R.id.warning_layout)?.visibility = View.GONE
    }

    override fun dismiss() {
        isShowing = false
    }
}
