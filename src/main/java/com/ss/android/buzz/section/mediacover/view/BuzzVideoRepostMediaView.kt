/*
 * A FrameLayout that inflates a repost video layout on construction and acts as the view side of
 * the video cover contract. It hands out its cover, header and content children by id lookup and
 * forwards reset, show and hide to the cover view. Locale, cover width and presenter are stored
 * here for callers. setLoading swaps the delete view against the three content children, and
 * blockTouch makes the container swallow all touches.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzRepostUserHeadView
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.VideoCoverContract
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

open class BuzzVideoRepostMediaView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  tag: Int = 0
) : FrameLayout(context, attrs, tag), VideoCoverContract.VideoCoverView,
  LayoutContainer, CoverMarker {

  override fun setVEnabled(value: Boolean) {
    isEnabled = value
  }
  /**
   * lateinit, so calling getLocale before setLocale throws UninitializedPropertyAccessException.
   */
  private lateinit var mLocal: Locale
  private var touchBlocked: Boolean = false
  private var coverWidth = 0
  /**
   * Must be set through setPresenter before the click listener added in bindModel fires.
   */
  lateinit var presenter: VideoCoverContract.VideoCoverPresenter
      private set

  override fun setPresenter(p: VideoCoverContract.VideoCoverPresenter) {
    presenter = p
  }

  /**
   * Read during construction by inflateLayout, so an override must not rely on subclass fields,
   * which are not yet initialised then.
   */
  open val layoutResId: Int
    get() = R.layout.kd

  val rootViewGroup: ViewGroup
    get() = this

  override fun getCtx() = context

  override val containerView: View
    get() = this

  /**
   * Looks the child up on every call, and a null result makes the non-null cast throw.
   */
  override fun getVideoCoverView(): IBuzzVideoMediaContract.VideoView {
    return findViewById<BuzzVideoMediaViewNewCard>(R.id.video_media_cover) as IBuzzVideoMediaContract.VideoView
  }

  override fun getHeaderView(): BuzzHeadContract.HeadView {
    return findViewById<BuzzRepostUserHeadView>(R.id.user_head_view)!!
  }

  override fun getFeedContentView(): BuzzContentContract.ContentView {
    return findViewById<BuzzFeedContentView>(R.id.video_content_view) as BuzzContentContract.ContentView
  }

  override fun setLocale(value: Locale) {
    mLocal = value
  }

  fun getLocale(): Locale {
    return mLocal
  }

  override fun setCoverWidth(width: Int) {
    coverWidth = width
  }

  fun getCoverWidth(): Int {
    return coverWidth
  }

  init {
    inflateLayout()
  }

  /**
   * Once blocked, every event is reported as consumed and never reaches the children.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (touchBlocked) {
      return true
    }

    return super.dispatchTouchEvent(ev)

  }

  /**
   * The model is not read. The whole container becomes visible and a click on it asks the
   * presenter to retry.
   */
  override fun bindModel(data: VideoCoverModel) {
    visibility = View.VISIBLE
    this.setOnClickListener {
      presenter.onRetry()
    }

  }

  override fun bindModelWithPayload(data: VideoCoverModel, payload: Any?) {

  }

  open fun blockTouch() {
    touchBlocked = true
  }

  /**
   * Loading shows only the delete view and hides content, cover and header, and the reverse when
   * not loading. Each !! throws if a view is absent from the layout.
   */
  override fun setLoading(isLoading: Boolean) {
    if (isLoading) {
      findViewById<SSTextView>(R.id.video_delete_view)!!.visibility = View.VISIBLE
      findViewById<BuzzFeedContentView>(R.id.video_content_view)!!.visibility = View.GONE
      findViewById<View>(R.id.video_media_cover)!!.visibility = View.GONE
      findViewById<BuzzRepostUserHeadView>(R.id.user_head_view)!!.visibility = View.GONE
    } else {
      findViewById<SSTextView>(R.id.video_delete_view)!!.visibility = View.GONE
      findViewById<BuzzFeedContentView>(R.id.video_content_view)!!.visibility = View.VISIBLE
      findViewById<View>(R.id.video_media_cover)!!.visibility = View.VISIBLE
      findViewById<BuzzRepostUserHeadView>(R.id.user_head_view)!!.visibility = View.VISIBLE
    }
  }



  private fun inflateLayout() {
    inflate(context, layoutResId, this)
  }

  override fun reset() {
    // videoCoverView resolves through getVideoCoverView, so each forward performs a fresh lookup.
    videoCoverView.reset()
  }

  override fun onShow() {
    videoCoverView.onShow()
  }

  override fun onHide() {
    videoCoverView.onHide()
  }

  /**
   * Only hides the container and triggers no preload work.
   */
  override fun isPreloadNeeded() {
    visibility = View.GONE
  }
  fun setCoverViewType(viewType: IBuzzVideoMediaContract.ViewType, visible: Boolean) {
    videoCoverView.setViewVisible(viewType, visible)
  }
}
