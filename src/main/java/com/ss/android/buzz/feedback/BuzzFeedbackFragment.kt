package com.ss.android.buzz.feedback

import com.ss.android.application.app.feedback.MyFeedbackFragment
import com.ss.android.utils.DimensionUtils

/**
 * The feedback page's thread inside BuzzFeedbackActivity: the user's feedback messages and the
 * replies, loaded for the app key and entry position the activity's extras carry.
 */
class BuzzFeedbackFragment : MyFeedbackFragment() {

    /**
     * The user started sliding the page away: the keyboard goes down first.
     */
    fun onSlideBack() {
        DimensionUtils.hideKeyboard(activity?.currentFocus ?: view)
    }
}
