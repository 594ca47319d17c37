/*
 * Hosts a repost poll card inflated from a layout holding a user header, content text, an inner
 * BuzzImagePollCoverView and a delete notice. The reset, onShow and onHide calls are passed
 * straight to the inner poll cover, which is looked up by id on every call. setLoading switches
 * between showing only the delete notice and showing the header, content and cover. Once bindModel
 * has run, a tap on the card asks the presenter to retry. Touch blocking only goes one way within
 * this class.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzRepostUserHeadView
import com.ss.android.buzz.section.mediacover.ImagePollCoverContract
import com.ss.android.buzz.section.mediacover.ImagePollItemContract
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

class BuzzImagePollRepostCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ImagePollCoverContract.View, CoverMarker, LayoutContainer {

    /**
     * Must be set through setPresenter before the first tap after bindModel, because the click
     * listener reads it.
     */
    lateinit var presenter: ImagePollCoverContract.Presenter
        private set
    private lateinit var mLocale: Locale
    override fun setPresenter(p: ImagePollCoverContract.Presenter) {
        presenter = p
    }
    override fun setLocale(locale: Locale) {
        mLocale = locale
    }
    /**
     * Only ever set to true in this class, so after blockTouches no touch reaches the children or
     * the click listener.
     */
    private var touchBlocked = false

    fun blockTouches() {
        touchBlocked = true
    }

    init {
        initView(context)
    }

    override fun reset() {
        getImagePollCoverView().reset()
    }

    override fun onShow() {
        getImagePollCoverView().onShow()
    }

    override fun onHide() {
        getImagePollCoverView().onHide()
    }

    override fun isPreloadNeeded() {
        // Hides the card instead of loading anything.
        visibility = View.GONE
    }

    override val containerView: View?
        get() = this
    fun getRootViewGroup(): ViewGroup = this
    fun getVEnabled(): Boolean = isEnabled
    override fun setVEnabled(enable: Boolean) {
        isEnabled = enable
    }

    /**
     * Assigned widths are ignored: the inner poll cover keeps its own.
     */
    override fun setCoverWidth(width: Int) {
    }
    override fun getCtx(): Context = context
    /**
     * Each getter searches the inflated layout by id and throws if the view is missing, so they
     * only work after initView.
     */
    override fun getContentView(): BuzzContentContract.ContentView = requireViewById<BuzzFeedContentView>(R.id.image_poll_content_view)
    override fun getHeaderView(): BuzzHeadContract.HeadView = requireViewById<BuzzRepostUserHeadView>(R.id.user_head_view)
    override fun getImagePollCoverView(): ImagePollItemContract.ImagePollItemView2 = requireViewById<BuzzImagePollCoverView>(R.id.image_poll_cover)

    private fun initView(context: Context) {
        // Inflates with this frame as the parent, so the layout's views become children that the
        // id lookups can find.
        FrameLayout.inflate(context, R.layout.ka, this)
    }

    // Swallows every touch once blocked
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (touchBlocked) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun bindModel(data: PollCoverModel) {
        visibility = View.VISIBLE
        // The whole card acts as a retry button.
        setOnClickListener {
            presenter.onRetry()
        }
    }

    override fun bindModelWithPayload(data: PollCoverModel, payloads: Any?) {

    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            // With loading true only the delete notice is visible; false reverses all four
            // visibilities.
            requireViewById<SSTextView>(R.id.image_poll_delete_view).visibility = View.VISIBLE
            requireViewById<BuzzFeedContentView>(R.id.image_poll_content_view).visibility = View.GONE
            requireViewById<BuzzImagePollCoverView>(R.id.image_poll_cover).visibility = View.GONE
            requireViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.GONE
        } else {
            requireViewById<SSTextView>(R.id.image_poll_delete_view).visibility = View.GONE
            requireViewById<BuzzFeedContentView>(R.id.image_poll_content_view).visibility = View.VISIBLE
            requireViewById<BuzzImagePollCoverView>(R.id.image_poll_cover).visibility = View.VISIBLE
            requireViewById<BuzzRepostUserHeadView>(R.id.user_head_view).visibility = View.VISIBLE
        }
    }
}
