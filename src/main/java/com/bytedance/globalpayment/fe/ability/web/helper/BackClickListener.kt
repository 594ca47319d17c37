package com.bytedance.globalpayment.fe.ability.web.helper

import android.view.View

/**
 * A click on a page's back button.
 */
abstract class BackClickListener : View.OnClickListener {
    abstract fun doClick(v: View?)

    override fun onClick(v: View?) {
        doClick(v)
    }
}
