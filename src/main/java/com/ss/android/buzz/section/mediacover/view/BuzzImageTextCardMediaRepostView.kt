/*
 * Repost card built on a FrameLayout that holds a header, a text content view and an image card
 * container inflated from a layout in init. A presenter set through setPresenter receives retries
 * when the card is clicked after bindModel. Show, hide and reset are forwarded to the image
 * container only when it implements VisibilityListener. setLoading trades the content views for a
 * delete placeholder. blockTouch makes the view consume every later touch.
 */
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

class BuzzImageTextCardMediaRepostView @JvmOverloads constructor(context: Context, var attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), ImageMediaCoverContract.View, CoverMarker {

    // Once set, this flag stays true; no code here clears it.
    private var touchBlocked: Boolean = false

    /**
     * Makes the view swallow every further touch event.
     */
    fun blockTouch() {
        touchBlocked = true
    }

    // Must be assigned before a click reaches the listener from bindModel, or the lateinit access
    // throws.
    lateinit var presenter: ImageMediaCoverContract.Presenter
        private set

    override fun setPresenter(p: ImageMediaCoverContract.Presenter) {
        presenter = p
    }
    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    // Starts at the full screen width from init until setCoverWidth overrides it.
    private var coverWidth: Int = 0

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }


    val rootViewGroup: ViewGroup
        get() = this

    override fun getCtx(): Context = context

    // The safe cast turns this into a no-op when the container does not implement
    // VisibilityListener, and the same holds for onShow and onHide.
    override fun reset() {
        (image_cover_container as? VisibilityListener)?.reset()
    }

    override fun onShow() {
        (image_cover_container as? VisibilityListener)?.onShow()
    }

    override fun onHide() {
        (image_cover_container as? VisibilityListener)?.onHide()
    }

    // Hides the card until the next bindModel sets it VISIBLE.
    override fun isPreloadNeeded() {
        visibility = View.GONE
    }

    fun getVEnabled(): Boolean = isEnabled

    override fun setVEnabled(value: Boolean) {
        isEnabled = value
    }

    override fun getContentView(): BuzzContentContract.ContentView =
        single_img_content_view as BuzzContentContract.ContentView

    override fun getHeaderView(): BuzzHeadContract.HeadView = user_head_view

    // Unlike the visibility callbacks, this cast is unchecked and throws if the container is not
    // an ImageCardContract.View.
    override fun getImageMediaView(): ImageCardContract.View =
        image_cover_container as ImageCardContract.View

    // Consuming the event at dispatch keeps it from both the children and this view's own click
    // listener.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (touchBlocked) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }
    init {
        coverWidth = DimenUtils.getScreenWidth(context)
        // Synthetic properties like image_cover_container resolve only after this inflation has
        // added the layout's children.
        inflate(context, R.layout.h7, this)

    }

    // The model is ignored; each call re-shows the card and installs a fresh listener that asks
    // the presenter to retry.
    override fun bindModel(data: ImageCoverModel) {
        visibility = View.VISIBLE
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.onRetry()
            }
        })
    }

    override fun bindModelWithPayload(data: ImageCoverModel, extra: Any?) {
    }

    // The loading state shows only the delete placeholder; the other branch reverses every
    // visibility.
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
