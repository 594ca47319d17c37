/*
 * Shows a reposted text poll: a FrameLayout inflated from buzz_text_poll_repost_cover that holds a
 * repost user head, a content view and an inner BuzzTextPollCoverView. The presenter reaches those
 * three children through the getters, swaps them for the delete view with setLoading, and has
 * onShow, onHide and reset passed straight to the inner poll. setPresenter has to run before a tap
 * on the bound card, whose listener reads the presenter.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzRepostUserHeadView
import com.ss.android.buzz.section.mediacover.TextPollCoverContract
import com.ss.android.buzz.section.mediacover.TextPollItemContract
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import java.util.Locale

/**
 * A reposted text poll: the original's author, its text and its options (layout
 * buzz_text_poll_repost_cover), or only "deleted" once the original is gone. A tap on the card
 * opens the original.
 */
class BuzzTextPollRepostCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), TextPollCoverContract.View, CoverMarker {
    /**
     * Set only through setPresenter; reading it earlier throws, as lateinit does.
     */
    lateinit var presenter: TextPollCoverContract.Presenter
        private set
    private var locale: Locale = Locale.getDefault()

    /**
     * One-way here: blockTouches sets it and nothing in this class clears it, so a blocked card
     * takes no taps, neither its own click nor the inner poll's rows.
     */
    private var touchBlocked = false

    fun blockTouches() {
        touchBlocked = true
    }

    // Swallows every touch once blocked
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean =
        if (touchBlocked) true else super.dispatchTouchEvent(ev)

    init {
        inflate(context, R.layout.buzz_text_poll_repost_cover, this)
    }

    override fun getCtx(): Context = context

    override fun setPresenter(p: TextPollCoverContract.Presenter) {
        presenter = p
    }

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun setLocale(locale: Locale) {
        this.locale = locale
    }

    // The options take the width the presenter gives the inner poll.
    override fun setCoverWidth(width: Int) = Unit

    /**
     * Each getter looks its child up anew; requireViewById throws if the inflated layout lacks the
     * id.
     */
    override fun getHeaderView(): BuzzHeadContract.HeadView = requireViewById<BuzzRepostUserHeadView>(R.id.user_head_view)

    override fun getContentView(): BuzzContentContract.ContentView = requireViewById<BuzzFeedContentView>(R.id.text_poll_content_view)

    override fun getTextPollCoverView(): TextPollItemContract.View = requireViewById<BuzzTextPollCoverView>(R.id.text_poll_cover)

    override fun bindModel(model: PollCoverModel) {
        visibility = View.VISIBLE
        // The model is not read; binding only shows the card and makes a tap call the presenter's
        // onRetry.
        setOnClickListener {
            presenter.onRetry()
        }
    }

    override fun bindModelWithPayload(model: PollCoverModel, payload: Any?) {
        bindModel(model)
    }

    override fun setLoading(showLoading: Boolean) {
        // True shows only the delete view and hides the head, the content and the options; false
        // shows those three and hides the delete view.
        val content = if (showLoading) View.GONE else View.VISIBLE
        requireViewById<SSTextView>(R.id.text_poll_delete_view).visibility = if (showLoading) View.VISIBLE else View.GONE
        requireViewById<View>(R.id.text_poll_content_view).visibility = content
        requireViewById<View>(R.id.text_poll_cover).visibility = content
        requireViewById<View>(R.id.user_head_view).visibility = content
    }

    override fun isPreloadNeeded() {
        visibility = View.GONE
    }

    override fun onShow() {
        getTextPollCoverView().onShow()
    }

    override fun onHide() {
        getTextPollCoverView().onHide()
    }

    override fun reset() {
        getTextPollCoverView().reset()
    }
}
