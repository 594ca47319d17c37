/*
 * A survey layer that may appear once a week: getIsVisible compares the current time with a stored
 * timestamp, and onViewCreated rewrites that timestamp, so each display restarts the seven-day
 * wait.
 */
package com.ss.android.buzz.feedback.servicesatisfy

import android.os.Bundle
import android.view.View
import com.ss.android.application.app.feedback.utils.FeedbackSPModel

class BuzzOnceServiceDialogFragment : BuzzServiceSatisfyDialogFragment() {
    override val priority: Int = 269

    override fun getName(): String {
        return "BuzzOnceServiceDialogFragment"
    }

    companion object {
    }

    // Shown again only after a week has passed since the last time
    override fun getIsVisible(): Boolean {
        val time = System.currentTimeMillis()
        val lastShowTime = FeedbackSPModel.onceServiceLastShowTime.value
        // The window is 604,800,000 ms; the 1000L factor makes the product a Long.
        return time - lastShowTime > 7 * 24 * 60 * 60 * 1000L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FeedbackSPModel.onceServiceLastShowTime.value = System.currentTimeMillis()
    }

}
