/*
 * Plain click listener that runs its action on every click, without debouncing.
 */
package com.ss.android.application.social.view

import android.view.View

class FeedbackClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}
