/*
 * A survey layer that may appear once every thirty days, with the same timestamp check and update
 * as the weekly survey but its own stored value and layer id 270.
 */
package com.ss.android.buzz.feedback.servicesatisfy

import android.os.Bundle
import android.view.View
import com.ss.android.application.app.feedback.utils.FeedbackSPModel

class BuzzTotalServiceDialogFragment : BuzzServiceSatisfyDialogFragment() {

    override val priority: Int = 270

    override fun getName(): String {
        return "BuzzTotalServiceDialogFragment"
    }

    companion object {
    }

    // Shown again only after thirty days have passed since the last time
    override fun getIsVisible(): Boolean {
        val time = System.currentTimeMillis()
        val lastShowTime = FeedbackSPModel.totalServiceLastShowTime.value
        // 30 * 24 * 60 * 60 is 2,592,000; times 1000L it gives 2,592,000,000 ms, beyond Int's
        // 2,147,483,647, so the Long literal is required.
        return time - lastShowTime > 30 * 24 * 60 * 60 * 1000L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FeedbackSPModel.totalServiceLastShowTime.value = System.currentTimeMillis()
    }

}
