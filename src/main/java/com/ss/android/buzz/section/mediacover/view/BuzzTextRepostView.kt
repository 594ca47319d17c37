/*
 * Shows a reposted text post: it inflates buzz_text_repost_view, which holds a repost user head, a
 * content view and a link preview card, and hands each to the presenter through a getter.
 * bindPreLink shows the card and wires its tap, reset hides it and drops the tap, and setLoading
 * swaps the three children for the delete view.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzRepostUserHeadView
import com.ss.android.buzz.section.mediacover.PreLinkCoverContract
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo
import com.ss.android.buzz.section.prelink.BuzzPreLinkCardView
import com.ss.android.buzz.section.prelink.PreLinkContract
import id.co.quavinia.R

/**
 * A reposted text post (layout buzz_text_repost_view): the original's author, its text and its
 * link preview, or only "deleted" once the original is gone. A tap on the card opens the original.
 */
class BuzzTextRepostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), PreLinkCoverContract.PreLinkCoverView, CoverMarker {
    /**
     * Set through setPresenter; a tap before that throws, because the listener reads it.
     */
    lateinit var presenter: PreLinkCoverContract.PreLinkCoverPresenter
        private set

    init {
        inflate(context, R.layout.buzz_text_repost_view, this)
    }

    override fun getCtx(): Context = context

    /**
     * Back to the unbound state: hidden, with no click, until bindPreLink shows it again.
     */
    fun reset() {
        setOnClickListener(null)
        visibility = View.GONE
    }

    override fun setPresenter(p: PreLinkCoverContract.PreLinkCoverPresenter) {
        presenter = p
    }

    override fun getHeaderView(): BuzzHeadContract.HeadView = requireViewById<BuzzRepostUserHeadView>(R.id.user_head_view)

    override fun getContentView(): BuzzContentContract.ContentView = requireViewById<BuzzFeedContentView>(R.id.text_repost_content_view)

    /**
     * The preview card view itself is returned as the link preview's presenter.
     */
    override fun getPreLinkView(): PreLinkContract.PreLinkPresenter = requireViewById<BuzzPreLinkCardView>(R.id.text_repost_pre_link)

    override fun bindPreLink(info: MediaCoverInfo) {
        visibility = View.VISIBLE
        // The info is not read; a tap hands an empty string to the presenter's onUrlChanged.
        setOnClickListener {
            presenter.onUrlChanged("")
        }
    }

    override fun setLoading(showLoading: Boolean) {
        // True shows only the delete view; false shows the head, the content and the preview and
        // hides the delete view.
        val content = if (showLoading) View.GONE else View.VISIBLE
        requireViewById<View>(R.id.text_repost_delete_view).visibility = if (showLoading) View.VISIBLE else View.GONE
        requireViewById<View>(R.id.text_repost_content_view).visibility = content
        requireViewById<View>(R.id.text_repost_pre_link).visibility = content
        requireViewById<View>(R.id.user_head_view).visibility = content
    }

    override fun setVEnabled(vEnabled: Boolean) {
        isEnabled = vEnabled
    }

    /**
     * Writes the same visibility that reset and bindPreLink set, so whichever runs last decides
     * it.
     */
    override fun setVVisibility(vVisibility: Int) {
        visibility = vVisibility
    }
}
