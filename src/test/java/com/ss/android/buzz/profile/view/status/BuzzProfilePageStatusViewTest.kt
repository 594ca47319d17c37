/*
 * Checks the profile page status view in two ways. Through the presenter, ERROR_STATE shows a
 * retry button wired to retryAction, and CONTENT_STATE hides the whole view. Set directly on the
 * view, BEING_BLOCKED_STATE puts a single clickable link, the eb string, at the end of the blocked
 * text.
 */
package com.ss.android.buzz.profile.view.status

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzProfilePageStatusViewTest {
    @Test
    fun errorStateOffersRetryThatRunsThePagesRetryAction() {
        val view = BuzzProfilePageStatusView(RuntimeEnvironment.getApplication())
        val presenter = BuzzProfilePageStatusPresenter()
        presenter.attachView(view)
        var retried = 0
        // Counts the calls, so one click must give exactly one run of the action.
        presenter.retryAction = { retried++ }

        presenter.showStatus(BuzzProfilePageStatusView.Status.ERROR_STATE, null)
        val retry = view.requireViewById<TextView>(R.id.retry_btn)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        assertEquals(1, retried)

        presenter.showStatus(BuzzProfilePageStatusView.Status.CONTENT_STATE, null)
        // Switching to content hides the status view itself, not just the retry button.
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun blockedStateLinksTheFaqInsideItsText() {
        val view = BuzzProfilePageStatusView(RuntimeEnvironment.getApplication())
        view.setCurrentStatus(BuzzProfilePageStatusView.Status.BEING_BLOCKED_STATE)
        // The cast throws if the blocked text is plain rather than spanned, so styled text is part
        // of the check.
        val text = view.requireViewById<TextView>(R.id.tv_blocked_layout).text as Spanned
        val link = RuntimeEnvironment.getApplication().getString(R.string.eb)
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly one ClickableSpan; its range must cover exactly the eb string, and the text must
        // end with it.
        assertEquals(1, spans.size)
        assertEquals(link, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString())
        assertTrue(text.toString().endsWith(link))
    }
}
