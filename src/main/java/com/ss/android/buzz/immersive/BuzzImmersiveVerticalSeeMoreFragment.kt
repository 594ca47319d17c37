/*
 * Shows the full text of one feed item in a dialog that fills the screen, anchored to the bottom.
 * Callers bind the model with bindContentModel and the feed content view with bindContentView
 * before showing it. Without a model, onResume dismisses the dialog; without a content view, no
 * text is rendered. Once its view is created it posts ToolBarShowingEvent for the item's group and
 * renders displayTitle with rich spans, and on destroy it posts ImmersiveOffset for the same
 * group. Taps on the outer layout or the text container dismiss it through debounced listeners.
 */
package com.ss.android.buzz.immersive

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ss.android.buzz.immersive.view.BuzzDarkVerticalContentView
import com.ss.android.buzz.immersive.view.ImmersiveOffset
import com.ss.android.buzz.immersive.view.ToolBarShowingEvent
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.RichSpanEventHandler
import com.ss.android.common.util.RichTextUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.textview.RichSpanTruncator.RichSpanConfig
import com.ss.android.uilib.textview.RichSpanTruncator.TextViewConfig
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

class BuzzImmersiveVerticalSeeMoreFragment : BaseDialogFragment(true, true) {

    /**
     * A null model means there is nothing to show; it is set through bindContentModel.
     */
    var contentModel: BuzzContentModel? = null

    var itemPosition: Int = 0

    private var contentView: BuzzDarkVerticalContentView? = null

    /**
     * Posts only when a model is bound, pairing with the ToolBarShowingEvent posted in
     * onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        contentModel?.let {
            // post the offset event for this group
            EventBus.getDefault().post(ImmersiveOffset(it.groupId))
        }
    }

    override fun onResume() {
        super.onResume()
        // A dialog restored by the fragment manager returns with contentModel null, because plain
        // properties are not kept in saved state, so it closes itself.
        if(contentModel == null) {
            dismissAllowingStateLoss()
            return
        }
        this.dialog?.window?.decorView?.setPadding(0, 0, 0, 0) // 设置padding为0
        // Runs in onResume, once the dialog window exists, to make the window fill the screen from
        // the bottom.
        this.dialog?.window?.let {
            it.attributes = dialog?.window?.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun setContentView(contentView: BuzzDarkVerticalContentView) {
        this.contentView = contentView
    }

    fun bindContentView(contentView: BuzzDarkVerticalContentView) {
        setContentView(contentView)
    }

    fun bindContentModel(data: BuzzContentModel, position: Int) {
        this.contentModel = data
        this.itemPosition = position
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // The transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        return inflater.inflate(R.layout.buzz_vertical_see_more_immersive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the outer layout or the text container dismisses the dialog, and repeat taps
        // within the debounce interval are ignored.
        requireView().findViewById<LinearLayout>(R.id.cl_fragment)!!.setOnClickListener(
            ContentDismissClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this)
        )

        requireView().findViewById<FrameLayout>(R.id.text_container)!!.setOnClickListener(
            TextDismissClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this)
        )

        // Needs the context, the bound content view and the model together; if any is null, no
        // event is posted and the text stays empty.
        context?.let { ctx ->
            contentView?.let { feedContentView ->
                contentModel?.let {
                    // post that the tool bar is showing for this group
                    EventBus.getDefault().post(ToolBarShowingEvent(it.groupId, true))

                    val realTextColor = ContextCompat.getColor(ctx, R.color.buzz_immersive_see_more_text)
                    val contentRichSpan = SpannableStringBuilder()
                    // The presenter's statistics params go to RichSpanEventHandler together with
                    // sourceImprId, so span clicks carry the feed's tracking data.
                    val siteActionListener = feedContentView.presenter.getStatisticsParams()
                    val richSpanConfig = RichSpanConfig(
                        realTextColor,
                        true,
                        contentRichSpan,
                        0,
                        0,
                        contentModel?.contentRichSpan,
                        RichSpanEventHandler(
                            siteActionListener,
                            it.sourceImprId,
                            null
                        )
                    )

                    it.isReposted
                    // Width is screen width minus 32dp; for example, 1080px at density 3 gives
                    // 1080 - 96 = 984px. Max lines is unbounded, so the full text is shown without
                    // truncation.
                    val textViewConfig = TextViewConfig(
                        maxWidth = (DimenUtils.getScreenWidth(ctx) - DimenUtils.dpToPx(32)).toInt(),
                        maxLines = Integer.MAX_VALUE,
                        textSize = 16f
                    )

                    RichTextUtils.setRichText(
                        requireView().findViewById<RichSpanTextView>(R.id.crs_content)!!,
                        it.displayTitle,
                        richSpanConfig,
                        textViewConfig
                    )
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ContentDismissClickListener(interval: Long, debounceInterval: Long, private val fragment: BuzzImmersiveVerticalSeeMoreFragment) : DebouncedClickListener(debounceInterval) {
        /**
         * A null view is ignored; otherwise the dialog is dismissed even if state was already
         * saved.
         */
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    class TextDismissClickListener(interval: Long, debounceInterval: Long, private val fragment: BuzzImmersiveVerticalSeeMoreFragment) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
