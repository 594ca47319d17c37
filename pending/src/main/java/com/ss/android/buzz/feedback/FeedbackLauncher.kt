/*
 * Creates a FeedbackManager from the held fragment's context and message handler and starts it,
 * keeping the newest instance in a public field.
 */
package com.ss.android.buzz.feedback

import androidx.fragment.app.Fragment
import com.ss.android.application.app.feedback.FeedbackManager
import com.ss.android.application.app.feedback.FeedbackType
import com.ss.android.framework.handler.MessageHandler

class FeedbackLauncher (@JvmField val fragment: Fragment, @JvmField val hanlder: MessageHandler) {
    @JvmField
    var feedbackManager: FeedbackManager? = null

    fun showFeedback(type: FeedbackType, appName: String) {
        // Each call replaces any earlier manager reference.
        feedbackManager = FeedbackManager(hanlder, fragment.context, type, appName).apply {
            start()
        }
    }


}
