/*
 * Runs a topic detail page's title bar. It inflates its layout, wires the back, share and search
 * clicks, and switches between an expanded look (white icons, shadowed background, hidden topic
 * name) and a collapsed one (dark icons, bottom shadow, visible name). Share and search clicks do
 * nothing useful until bindTopic stores the topic and callback they read. bindBackgroundImage
 * loads the cover bitmap, darkens it over black, blurs it and crops a thin middle strip into the
 * background view. onScrollOffsetChanged then fades that background, its shadow and the name with
 * scroll distance.
 */
package com.bytedance.i18n.business.topic.uicommon.view.titlebar

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.BlurUtils
import com.ss.android.utils.DimensionUtils

import id.co.quavinia.R

import kotlin.math.abs

/**
 * Every view lookup here uses findViewById with !!, so the inflated layout must contain each of
 * these ids or the call throws.
 */
class HeloTopicDetailTitleBar @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), TitleBarHost {
  /**
   * White and dark variants of one back drawable, chosen by updateToolbarIcons; share and search
   * use a separate drawable for each color instead.
   */
  private val whiteBackIcon = ContextCompat.getDrawable(context, R.drawable.a1s)?.apply {
    this?.setTint(Color.WHITE)
  }

  private val darkBackIcon = ContextCompat.getDrawable(context, R.drawable.a1s)?.apply {
    this?.setTint(Color.BLACK)
  }

  private val darkShareIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.amx)
  private val whiteShareIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.amy)
  private val darkSearchIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.a_c)
  private val whiteSearchIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.a_d)
  /**
   * bindTopic overwrites this with its callback, so a listener set earlier is replaced.
   */
  var clickSearchListener: ClickSearchListener? = null
  var eventParamHelper: EventParamHelper? = null
  var topic: BuzzTopic? = null
  private var titleBarProvider: TopicTitleBarCallback? = null
  var showSearchIcon = false

  // Whether the bar fades in with the list's scroll offset (onScrollOffsetChanged).
  var enableAlphaByScroll = true

  init {
    // Inflation must come first, because the lookups below need the inflated views.
    View.inflate(context, R.layout.su, this)
    findViewById<SSImageView>(R.id.toolbar_backBtn)!!.setOnClickListener(
      BackClickListener(context = context)
    )
    findViewById<SSImageView>(R.id.toolbar_shareBtn)!!.setOnClickListener(
      ShareClickListener(
        titleBarProvider = this
      )
    )
    // The lambda reads eventParamHelper and topic at click time, so later assignments take effect;
    // if either is null the click does nothing.
    findViewById<SSImageView>(R.id.toolbar_searchIcon)!!.setOnClickListener(
      SearchClickListener(
        clickSearchListener = {
          if (eventParamHelper != null && topic != null) {
            clickSearchListener?.searchClick(eventParamHelper!!, topic!!)
          }
        }
      )
    )
  }

  val titleBar: View
    get() = this

  val titleBackground: SSImageView
    get() = findViewById(R.id.topic_detail_title_background)!!

  val titleBackgroundShadow: SSImageView
    get() = findViewById(R.id.topic_detail_title_background_shadow)!!

  /**
   * Checks the network before the topic: offline shows a toast even when no topic is bound, and
   * online with no topic returns silently.
   */
  private fun shareTopic() {
    if (NetworkUtils.isNetworkAvailable(context)) {
      val curTopic = topic ?: return
      titleBarProvider?.onTopicAction(curTopic, EventDefine.SharePosition.NORMAL_TOPIC_DETAIL_PAGE)
    } else {
      ToastUtils.show(R.string.ah_, Toast.LENGTH_SHORT)
    }
  }

  /**
   * Collapsed state: bottom shadow shown, share and search hidden, name fully opaque, dark icons.
   */
  fun collapseTitleBar() {
    titleBackgroundShadow.visibility = View.GONE
    findViewById<View>(R.id.topic_detail_bottom_title_shadow)!!.visibility = View.VISIBLE
    findViewById<SSImageView>(R.id.toolbar_shareBtn)!!.visibility = View.GONE
    findViewById<SSImageView>(R.id.toolbar_searchIcon)!!.visibility = View.GONE
    findViewById<TextView>(R.id.toolbar_topicName)!!.alpha = 1f
    updateToolbarIcons(false)
  }

  /**
   * Applies the same steps as collapseTitleBar.
   */
  fun resetTitleBarState() {
    titleBackgroundShadow.visibility = View.GONE
    findViewById<View>(R.id.topic_detail_bottom_title_shadow)!!.visibility = View.VISIBLE
    findViewById<SSImageView>(R.id.toolbar_shareBtn)!!.visibility = View.GONE
    findViewById<SSImageView>(R.id.toolbar_searchIcon)!!.visibility = View.GONE
    findViewById<TextView>(R.id.toolbar_topicName)!!.alpha = 1f
    updateToolbarIcons(false)
  }

  /**
   * The name gets alpha 0 rather than GONE, so it keeps its place in the layout. Search shows only
   * if showSearchIcon is set.
   */
  fun expandTitleBar() {
    findViewById<TextView>(R.id.toolbar_topicName)!!.alpha = 0f
    titleBackgroundShadow.visibility = View.VISIBLE
    findViewById<View>(R.id.topic_detail_bottom_title_shadow)!!.visibility = View.GONE
    findViewById<SSImageView>(R.id.toolbar_shareBtn)!!.visibility = View.VISIBLE
    findViewById<SSImageView>(R.id.toolbar_searchIcon)!!.visibility = if (showSearchIcon) View.VISIBLE else View.GONE
    updateToolbarIcons(true)
  }

  fun setShadowVisibility(isVisible: Boolean) {
    findViewById<View>(R.id.topic_detail_bottom_title_shadow)!!.visibility = if (isVisible) View.VISIBLE else View.GONE
  }

  /**
   * The one callback serves as both share handler and search listener, so TopicTitleBarCallback
   * must also be a ClickSearchListener for this to compile.
   */
  fun bindTopic(topicInfo: BuzzTopic, titleBarProvider: TopicTitleBarCallback) {
    this.titleBarProvider = titleBarProvider
    this.clickSearchListener = titleBarProvider
    this.eventParamHelper = eventParamHelper
    this.topic = topicInfo
    findViewById<TextView>(R.id.toolbar_topicName)!!.text = topicInfo.name
  }

  /**
   * A null URL leaves the current background untouched, and a failed load does the same because
   * onLoadFailed is empty.
   */
  private fun setBlurBackground(coverUrl: String?) {
    if (coverUrl == null) {
      return
    }
    ImageLoader.getInstance()
      .with(context)
      .asBitmap()
      .load(coverUrl)
      .listener(object : BitmapLoadCallback {
        override fun onLoadStarted(placeholder: Drawable?) {
          super.onLoadStarted(placeholder)
        }

        override fun onLoadFailed(isFromCache: Boolean, imageInfo: ImageRequestInfo?) {
        }

        override fun onLoadSuccess(resource: Bitmap, isFromMemoryCache: Boolean, imageInfo: ImageRequestInfo?) {
          // The bitmap is first drawn over opaque black, so transparent cover pixels turn black
          // before blurring.
          val blurBitmap = BlurUtils.blur(tintBitmap(Color.parseColor("#FF000000"), resource), 7, 0.25f)
          titleBackground.setImageBitmap(cropCenterStrip(blurBitmap))
        }

      }).submit()
  }

  // Cuts a 12px high strip out of the vertical middle of the bitmap.
  private fun cropCenterStrip(bitmap: Bitmap?): Bitmap? {
    // Worked example: for a 100px high bitmap, y = (100 - 12) / 2 = 44, so rows 44 to 55 are kept
    // at full width.
    return if (bitmap != null) Bitmap.createBitmap(bitmap, 0, (bitmap.height - 12) / 2, bitmap.width, 12) else null
  }

  // Draws the source bitmap over a solid background of the given color.
  private fun tintBitmap(color: Int, source: Bitmap): Bitmap {
    val paint = Paint()
    paint.color = color
    val bitmap = Bitmap.createBitmap(source.width, source.height, source.config!!)
    val canvas = Canvas(bitmap)
    // The fill is drawn before the source so the source stays on top and the color shows only
    // where the source is transparent.
    canvas.drawRect(0f, 0f, source.width.toFloat(), source.height.toFloat(), paint)
    canvas.drawBitmap(source, 0f, 0f, paint)
    return bitmap
  }

  /**
   * true selects the white set used by expandTitleBar; false selects the dark set used by collapse
   * and reset.
   */
  private fun updateToolbarIcons(isChangeToWhite: Boolean) {
    findViewById<SSImageView>(R.id.toolbar_backBtn)!!
      .setImageDrawable(if (isChangeToWhite) whiteBackIcon else darkBackIcon)
    findViewById<SSImageView>(R.id.toolbar_shareBtn)!!
      .setImageDrawable(if (isChangeToWhite) whiteShareIcon else darkShareIcon)
    findViewById<SSImageView>(R.id.toolbar_searchIcon)!!
      .setImageDrawable(if (isChangeToWhite) whiteSearchIcon else darkSearchIcon)
  }

  /**
   * Worked example at 2x density: the thresholds are 50px and 110px. An offset of -80 gives abs 80
   * > 50, so alpha = 80 / 110 ≈ 0.73. An offset of 40 gives alpha 0 and hides the bottom shadow.
   * Alpha is not clamped, so offsets past 110px give values above 1.
   */
  fun onScrollOffsetChanged(offset: Int) {
    val absOffset = abs(offset)
    val showShadowMinOffset = DimensionUtils.dpToPx(25, context)
    val visibleMaxOffset = DimensionUtils.dpToPx(55, context)

    val alpha = if (absOffset > showShadowMinOffset && visibleMaxOffset > 0) {
      absOffset.toFloat() / visibleMaxOffset
    } else {
      // The bottom shadow is hidden only on this branch; this method never makes it visible again.
      findViewById<View>(R.id.topic_detail_bottom_title_shadow)!!.visibility = View.GONE
      0f
    }

    // Search visibility is reapplied on every scroll, so it follows showSearchIcon even after
    // collapseTitleBar has hidden it.
    findViewById<SSImageView>(R.id.toolbar_searchIcon)!!.visibility = if (showSearchIcon) View.VISIBLE else View.GONE
    titleBackground.alpha = alpha
    titleBackgroundShadow.alpha = alpha
    findViewById<TextView>(R.id.toolbar_topicName)!!.alpha = alpha
  }

  fun bindBackgroundImage(image: BzImage?) {
    // The shadow is shown before the image loads, so it is visible even when the URL is null or
    // loading fails.
    titleBackgroundShadow.visibility = View.VISIBLE
    setBlurBackground(image?.getFirstUrl())
  }

  class BackClickListener(private val context: Context) : DebouncedClickListener() {
    override fun doClick(v: View?) {
      // Only an Activity context is finished; any other Context makes back clicks do nothing.
      if (context is Activity) {
        context.finish()
      }
    }
  }

  /**
   * Holds the bar itself, which lets this nested class call its private shareTopic.
   */
  class ShareClickListener(private val titleBarProvider: HeloTopicDetailTitleBar) : DebouncedClickListener() {
    override fun doClick(v: View?) {
      titleBarProvider.shareTopic()
    }
  }

  class SearchClickListener(private val clickSearchListener: () -> Unit) : DebouncedClickListener() {
    override fun doClick(v: View?) {
      clickSearchListener.invoke()
    }
  }
}
