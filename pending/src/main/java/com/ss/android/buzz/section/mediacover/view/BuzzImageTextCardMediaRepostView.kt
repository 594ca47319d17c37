package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.mediacover.ImageCardContract
import com.ss.android.buzz.section.mediacover.ImageMediaCoverContract
import com.ss.android.buzz.section.mediacover.model.ImageCoverModel
import com.ss.android.buzz.util.VisibilityListener
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import java.util.Locale
import kotlinx.android.synthetic.main.h7.view.*

class BuzzImageTextCardMediaRepostView @JvmOverloads constructor(context: Context, var attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), ImageMediaCoverContract.ImageMediaCoverView, CoverMarker {

    private var touchBlocked: Boolean = false

    /**
     * Makes the view swallow every further touch event.
     */
    fun blockTouch() {
        touchBlocked = true
    }

    lateinit override var presenter: ImageMediaCoverContract.ImageMediaCoverPresenter
    private lateinit var mLocale: Locale

    override var locale: Locale
        get() = mLocale
        set(value) {
            mLocale = value
        }

    override var coverWidth: Int = 0


    override val rootViewGroup: ViewGroup
        get() = this

    override val ctx: Context
        get() = context

    // Safe cast: if the container does not implement VisibilityListener, reset, onShow and onHide
    // do nothing, whereas the hard cast in imageMediaView would throw.
    override fun reset() {
        (image_cover_container as? VisibilityListener)?.reset()
    }

    override fun onShow() {
        (image_cover_container as? VisibilityListener)?.onShow()
    }

    override fun onHide() {
        (image_cover_container as? VisibilityListener)?.onHide()
    }

    override fun hide() {
        visibility = View.GONE
    }

    override var vEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    override val contentView: BuzzContentContract.ContentView
        get() = single_img_content_view as BuzzContentContract.ContentView

    override val headerView: BuzzHeadContract.HeadView
        get() = user_head_view

    override val imageMediaView: ImageCardContract.ImageCardView
        get() = image_cover_container as ImageCardContract.ImageCardView

    // Returns true while blocked, consuming every event before children or the retry click
    // listener can handle it; blockTouch has no undo.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (touchBlocked) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }
    init {
        // Set before inflation to the full screen width, not this view's measured width.
        coverWidth = DimenUtils.getScreenWidth(context)
        inflate(context, R.layout.h7, this)

    }

    // Ignores the model; shows the view and replaces any earlier click listener with a retry
    // trigger.
    override fun bind(data: ImageCoverModel) {
        visibility = View.VISIBLE
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onRetry()
            }
        })
    }

    override fun bindWithExtra(data: ImageCoverModel, extra: Any?) {
    }

    // Loading swaps the whole card for image_delete_view; otherwise the delete view is hidden and
    // the other three return.
    override fun setLoading(loading: Boolean) {
        if (loading) {
            image_delete_view.visibility = View.VISIBLE
            image_cover_container.visibility = View.GONE
            single_img_content_view.visibility = View.GONE
            user_head_view.visibility = View.GONE
        } else {
            image_delete_view.visibility = View.GONE
            image_cover_container.visibility = View.VISIBLE
            single_img_content_view.visibility = View.VISIBLE
            user_head_view.visibility = View.VISIBLE
        }
    }
}
