/*
 * Grid cell view holder for the media chooser: it runs the shared MediaViewHolder binding, then
 * for image items shows a GIF badge and wires click handlers on the overlay views that cover a
 * cell when it cannot be picked. The nested listeners each extend DebouncedClickListener with its
 * default interval and show a toast. The over-count and invalid-file listeners also log a tracking
 * event built from the cell position and values read from eventParamHelper. Listeners reach pick
 * options through the holder's viewModel.
 */
package com.bytedance.mediachooser.viewholder

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.ToastUtils
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserHost
import com.bytedance.mediachooser.MediaChooserViewModel
import com.bytedance.mediachooser.model.ImageMediaInfo
import com.bytedance.mediachooser.model.MediaInfo
import com.bytedance.mediachooser.model.ViewEntity
import com.bytedance.mediachooser.utils.BucketUtils
import com.bytedance.mediachooser.utils.DurationUtils
import com.bytedance.mediachooser.utils.MediaLimitConfig
import com.bytedance.mediachooser.utils.PublishMediaClickStatus
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

internal class GridMediaViewHolder(
        gridMediaListener: MediaChooserHost,
        mMediaChooserViewModel: MediaChooserViewModel,
        eventParamHelper: EventParamHelper,
        parent: ViewGroup
) : MediaViewHolder(gridMediaListener, mMediaChooserViewModel, eventParamHelper, parent) {

    /**
     * Exposed so the nested listener classes, which are not inner classes and only hold a holder
     * reference, can read the pick options.
     */
    val viewModel: MediaChooserViewModel = mMediaChooserViewModel

    override val logTag2: String = "Media Chooser VH: "


    // Shows the GIF badge and starts the thumbnail animation for GIF items.
    fun bindGifLabel(mediaInfo: MediaInfo) {
        itemView.run {
            // The badge is set in both branches so a reused view does not keep the label or
            // visibility from an earlier item.
            if (mediaInfo.isGif) {
                (itemView.findViewById<SSImageView>(R.id.iv_thumb).drawable as? Animatable)?.start()
                // Falls back to the literal "GIF" when the context is null.
                tvTip.text = context?.getString(R.string.a7h) ?: "GIF"
                tvTip.visibility = View.VISIBLE
            } else {
                tvTip.visibility = View.GONE
            }
        }
    }

    override fun onOverCountClick(context: Context, position: Int) {
        // The listener captures the position at bind time, so the tracking event reports that
        // position.
        overCountForeView.setOnClickListener(OutNumberClickListener(context = context, holder = this, position = position))
    }

    override fun onOverOptionClick(context: Context, mediaInfo: MediaInfo, position: Int) {
        // Non-image items get no listener on this overlay.
        if (mediaInfo !is ImageMediaInfo) return
        overOptionForeView.setOnClickListener(InvalidFileClickListener(context = context, holder = this, mediaInfo = mediaInfo, position = position))
    }

    override fun bind(viewEntity: ViewEntity, position: Int) {
        super.bind(viewEntity, position)
        val mediaInfo: MediaInfo = viewEntity.mediaInfo
        // Other MediaInfo types get only the base binding.
        if (mediaInfo is ImageMediaInfo) {
            bindGifLabel(mediaInfo)

            updateFileInvalid(mediaInfo)
            updateFileCanNotShow(mediaInfo)

            val context = itemView.context
            // Both overlay listeners are attached only when the item view has a context.
            if (context != null) {
                fileInvalidForeView.setOnClickListener(ToastClickListener(context = context))
                fileCanNotShowForeView.setOnClickListener(HintClickListener(context = context))
            }
        }
    }

    class ToastClickListener(private val context: Context) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            v ?: return

            ToastUtils.showToast(context, context.getString(R.string.ua), 0)
        }
    }

    class HintClickListener(private val context: Context) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            v ?: return

            ToastUtils.showToast(context, context.getString(R.string.anb), 0)
        }
    }

    class OutNumberClickListener(private val context: Context,private val holder: GridMediaViewHolder, private val position: Int) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            v ?: return

            // If pickUpOption is not an ImagePickUpOption, the apply block is skipped, so neither
            // a toast nor a tracking event occurs.
            val imagePickUpOption = holder.viewModel.pickUpOption as? ImagePickUpOption

            imagePickUpOption?.apply {
                // A limit of one uses a message without a count; otherwise the limit is formatted
                // in, e.g. maxSelectionCount 9 fills R.string.aq1 with 9.
                if (maxSelectionCount == 1) {
                    ToastUtils.showToast(context, context.getString(R.string.a2l), 0)
                }else {
                    ToastUtils.showToast(context, context.getString(R.string.aq1, maxSelectionCount), 0)
                }
                // This shadows the constructor context with the item view's current context, and
                // tracking runs only when it is non-null.
                val context = holder.itemView.context
                if (context != null) {
                    // A missing trace_id is sent as "no_trace_id" and a missing click_by as an
                    // empty string; publish_type is passed as returned.
                    BucketUtils.trackPublishClick(context,
                            holder.eventParamHelper.getParam("publish_type"),
                            PublishMediaClickStatus.OUT_NUMBER,
                            holder.eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                            position,
                            holder.eventParamHelper.getParam("click_by") ?: ""
                    )
                }
            }
        }
    }

    class InvalidFileClickListener(private val context: Context, private val holder: GridMediaViewHolder,
                                   private val mediaInfo: MediaInfo,
                                   private val position: Int) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            v ?: return

            // Takes the first ImagePickUpOption in the options list, not pickUpOption as the
            // over-count listener does.
            val imagePickUpOption = holder.viewModel.options?.pickUpOptionList?.find { it is ImagePickUpOption } as? ImagePickUpOption
            // GIFs show the GIF limit; other images use the option's maxImageSize, or imageLimit
            // when the option or its size is null.
            val tips = if (mediaInfo.isGif) context.getString(R.string.v4, DurationUtils.formatDuration(MediaLimitConfig.gifLimit())) else context.getString(R.string.a2w, DurationUtils.formatDuration(imagePickUpOption
                    ?.maxImageSize ?: MediaLimitConfig.imageLimit()))
            ToastUtils.showToast(context, tips, 0)
            // Unlike the over-count case, tracking always runs here and uses the listener's own
            // context.
            BucketUtils.trackPublishClick(context,
                    holder.eventParamHelper.getParam("publish_type"),
                    PublishMediaClickStatus.INVALID_FILE,
                    holder.eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                    position,
                    holder.eventParamHelper.getParam("click_by") ?: ""
            )
        }
    }
}
