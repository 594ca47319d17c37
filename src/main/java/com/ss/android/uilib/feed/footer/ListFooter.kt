package com.ss.android.uilib.feed.footer

import android.view.View
import android.widget.TextView
import id.co.quavinia.R

/**
 * The row at a list's end (layout feed_load_footer): a loading spinner with its text, the
 * no-more text, or one text line for "load more", an error and a plain message.
 */
class ListFooter(val rootView: View) {
    private val loading: View = rootView.requireViewById(R.id.ss_footer_loading)
    private val noMore: TextView = rootView.requireViewById(R.id.ss_no_more)
    private val text: TextView = rootView.requireViewById(R.id.ss_footer_text)

    fun showMore() = show(text, rootView.context.getString(R.string.feed_footer_more))

    fun showLoading() = show(loading, null)

    fun showError(message: String?) =
        show(text, message ?: rootView.context.getString(R.string.u5))

    fun showNoMore() = show(noMore, null)

    /**
     * The message alone; without one the row stays blank.
     */
    fun showNormal(message: String?) = show(text.takeUnless { message.isNullOrEmpty() }, message)

    fun hide() {
        show(null, null)
        rootView.visibility = View.GONE
    }

    private fun show(part: View?, message: String?) {
        rootView.visibility = View.VISIBLE
        for (view in listOf(loading, noMore, text)) {
            view.visibility = if (view === part) View.VISIBLE else View.GONE
        }
        if (part === text) text.text = message
    }
}
