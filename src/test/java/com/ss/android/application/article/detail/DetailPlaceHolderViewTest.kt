/*
 * Robolectric tests of DetailPlaceHolderView's states. Width and height attributes size the
 * loading section. showLoading, showError and showLoadMoreStatus switch the spinner, message and
 * retry button, and the retry listener fires on click. With retry turned off, the button stays
 * GONE in every state.
 */
package com.ss.android.application.article.detail

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A detail page's placeholder: the spinner while loading, then the error (the server's message, or
 * the network-lost text) with a retry button that calls the page back; a page may turn retry off.
 */
@RunWith(RobolectricTestRunner::class)
class DetailPlaceHolderViewTest {
    /**
     * An AppCompat theme wraps the application so the view's themed attributes resolve when it
     * inflates.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

    @Test
    fun loadingThenErrorThenRetry() {
        // The width and height attributes end up on the loading section's layout params as 30 and
        // 20 pixels.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.width, "30px").addAttribute(R.attr.height, "20px").build()
        val view = DetailPlaceHolderView(context, attrs)
        val loading = view.findViewById<View>(R.id.loading_view_section)!!
        val message = view.findViewById<TextView>(R.id.no_network)!!
        val retry = view.findViewById<TextView>(R.id.retry)!!
        assertEquals(30, loading.layoutParams.width)
        assertEquals(20, loading.layoutParams.height)

        view.showLoading()
        assertEquals(View.VISIBLE, loading.visibility)
        // Hidden parts are INVISIBLE, not GONE, so they keep their space while loading.
        assertEquals(View.INVISIBLE, message.visibility)
        assertEquals(View.INVISIBLE, retry.visibility)

        var retried = 0
        view.setRetryClickListener(View.OnClickListener { retried++ })
        // An empty message falls back to the network-lost text, with the button labelled Retry.
        view.showError(false, "")
        assertEquals(View.INVISIBLE, loading.visibility)
        assertEquals("The network connection was lost", message.text.toString())
        assertEquals("Retry", retry.text.toString())
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        assertEquals(1, retried)

        // The load-more state shows the given message and relabels the same button, which still
        // calls the retry listener set above.
        view.showLoadMoreStatus(false, "Event ended")
        assertEquals("Event ended", message.text.toString())
        assertEquals("Load more", retry.text.toString())

        // Passing true hides the whole placeholder, not just its parts.
        view.showError(true)
        assertEquals(View.INVISIBLE, view.visibility)
    }

    @Test
    fun retryTurnedOffStaysHidden() {
        val view = DetailPlaceHolderView(context)
        // Turning retry off keeps the button GONE both on error and after a later showLoading. A
        // null message still leaves a non-empty text.
        view.setEnableRetry(false)
        view.showError(false, null)
        assertEquals(View.GONE, view.findViewById<View>(R.id.retry)!!.visibility)
        assertTrue(view.findViewById<TextView>(R.id.no_network)!!.text.isNotEmpty())
        view.showLoading()
        assertEquals(View.GONE, view.findViewById<View>(R.id.retry)!!.visibility)
    }
}
