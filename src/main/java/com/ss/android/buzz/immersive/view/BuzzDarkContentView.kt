/*
 * Renders the dark card's body as rich text. It is first truncated to two lines in feed mode with
 * a colored ellipsis-plus-label suffix, and is re-rendered with more lines when that suffix is
 * tapped. bindContent calls bindCollapsedContent, whose click handler reports a show event and
 * calls renderContent, and renderContent's handler calls itself again. Both read
 * presenter.statisticsParams, so the presenter must already be set when bindContent runs, which
 * bindPosition does through setPresenter.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ss.android.buzz.config.ContentColorConfig
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.contract.ContentContracts
import com.ss.android.buzz.immersive.event.ImmersiveEventReporter
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.RichSpanEventHandler
import com.ss.android.common.util.RichTextUtils
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.RichSpanTruncator
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

open class BuzzDarkContentView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BuzzFeedContentView(context, attrs, defStyleAttr), ContentContracts.ContentListener,  BuzzContentContract.ContentView, LayoutContainer {
  /**
   * bindCollapsedContent resets this to DARK_FOCUS.
   */
  var cardState: ImmersiveCardState = ImmersiveCardState.DARK_FOCUS

  override val containerView: View?
    get() = this

  override val layoutResId get() = R.layout.du

  /**
   * Both colors are resolved once at construction, and seeMoreColor always uses the other of the
   * two color resources from contentColor.
   */
  val contentColor = if (ContentColorConfig.isEnabled()) {
    ContextCompat.getColor(context, R.color.fc)
  } else {
    ContextCompat.getColor(context, R.color.eb)
  }
  val seeMoreColor = if (ContentColorConfig.isEnabled()) {
    ContextCompat.getColor(context, R.color.eb)
  } else {
    ContextCompat.getColor(context, R.color.fc)
  }

  fun getVVisibility(): Int {
    return this.visibility
  }

  override fun getCtx(): Context {
    return this.context
  }

  /**
   * Hides both the inner text view and this whole view; bindContent uses it when the title is
   * empty.
   */
  open fun bindContentClick() {
    findViewById<RichSpanTextView>(R.id.content)!!.visibility = View.GONE
    this.visibility = View.GONE
  }

  override fun setVEnabled(enabled: Boolean) {
    this.isEnabled = enabled
  }

  override fun setVVisibility(visibility: Int) {
   this.visibility = visibility
  }


  private fun bindCollapsedContent(b: BuzzContentModel, mode: Int) {
    this.cardState = ImmersiveCardState.DARK_FOCUS
    findViewById<RichSpanTextView>(R.id.content)!!.setTextColor(contentColor)

    val ellipsisText = "..."
    val contentFlag = context.getString(R.string.me)
    // The whole suffix, ellipsis included, is spanned in seeMoreColor.
    val mSpanBuilder = SpannableStringBuilder(ellipsisText + contentFlag)
    mSpanBuilder.setSpan(
      ForegroundColorSpan(seeMoreColor),
      0,
      mSpanBuilder.length,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    // The suffix is measured at 16dp to match the 16 font size given to TextViewConfig, giving the
    // width reserved for it on the last line.
    val paint = Paint()
    paint.textSize = DimenUtils.dpToPx(context, 16f)
    val ellipsizeEndContentLength =
      paint.measureText(ellipsisText + contentFlag).toInt()

    val richSpan = b.contentRichSpan
    // A tap on the suffix reports a show event and re-renders through renderContent with the
    // aidInt the handler passes in.
    val onRichSpanClickable = RichSpanEventHandler(presenter.statisticsParams, b.sourceImprId, object : RichSpanEventHandler.OnSeeMoreClickCallback {
      override fun onSeeMoreClick(aidInt: Int) {
        ImmersiveEventReporter.reportShowEvent(presenter.statisticsParams)
        renderContent(b, mode, aidInt)
      }

    })

    val richSpanConfig = RichSpanTruncator.RichSpanConfig(
      contentColor,
      false,
      mSpanBuilder,
      ellipsizeEndContentLength,
      0,
      richSpan,
      onRichSpanClickable
    )

    val screenWidth = DimenUtils.getScreenWidth(context)
    // For example, a 1080px-wide screen at 3x density leaves 1080 − 96 = 984px.
    val available = screenWidth - DimenUtils.dpToPx(32)
    val textViewConfig = RichSpanTruncator.TextViewConfig(
      available.toInt(), // 可用的最大宽度
      if (mode == RichSpanTextView.feedMode) 2 else Int.MAX_VALUE,
      16f        // 正文默认fontSize
    )

    RichTextUtils
      .setRichText(findViewById<RichSpanTextView>(R.id.content)!!, b.displayTitle, richSpanConfig, textViewConfig)
  }

  override fun bindContent(data: BuzzContentModel, mode: Int) {
      this.bindCollapsedContent(data, mode)
    // The prefix is hidden first and shown again only when the cached article has poll info, so a
    // prefix from an earlier model does not stay visible.
    val contentPrefix = findViewById<SSTextView>(R.id.content_prefix)!!
    contentPrefix.visibility = View.GONE
    data.cacheArticle?.let {
      if (it.pollInfo != null) {
        val contentPrefix = findViewById<SSTextView>(R.id.content_prefix)!!
        contentPrefix.visibility = View.VISIBLE
      }
    }
    // A null or empty title hides the view; otherwise the text view and this view are made visible
    // again, undoing any earlier hide.
    if (TextUtils.isEmpty(data.displayTitle) ) {
      this.bindContentClick()
    } else {
      findViewById<RichSpanTextView>(R.id.content)!!.visibility = View.VISIBLE
      this.visibility = View.VISIBLE
    }
  }

  override fun bindPosition(
    config: BuzzContentContract.ContentView.ItemPosition,
    presenter: BuzzContentContract.ContentPresenter
  ) {
    // The max lines are set to two here, before any content is bound.
    findViewById<RichSpanTextView>(R.id.content)!!.maxLines = 2
    setPresenter(presenter)
  }

  /**
   * This is the expanded render: the suffix is empty with zero reserved width, and feed mode
   * allows 5 lines instead of 2.
   */
  private fun renderContent(b: BuzzContentModel, mode: Int, aidInt: Int) {
    val richSpanConfig = RichSpanTruncator.RichSpanConfig(
      contentColor,
      false,
      SpannableStringBuilder(""),
      0,
      0,
      b.contentRichSpan,
      RichSpanEventHandler(presenter.statisticsParams, b.sourceImprId, object : RichSpanEventHandler.OnSeeMoreClickCallback {
        // Further taps re-render again without the show report that the collapsed handler sends.
        override fun onSeeMoreClick(aidInt: Int) {
          renderContent(b, mode, aidInt)
        }

      })
    )

    val screenWidth = DimenUtils.getScreenWidth(context)
    val available = screenWidth - DimenUtils.dpToPx(32)
    val textViewConfig = RichSpanTruncator.TextViewConfig(
      available.toInt(), // 可用的最大宽度
      if (mode == RichSpanTextView.feedMode) 5 else Int.MAX_VALUE,
      16f        // 正文默认fontSize
    )

    RichTextUtils
      .setRichText(findViewById<RichSpanTextView>(R.id.content)!!, b.displayTitle, richSpanConfig, textViewConfig)
  }
}
