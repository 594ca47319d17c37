/*
 * Video variant of the media cell. It adds a duration label and implements both overlay hooks. A
 * tap on the over-count overlay shows a selection-limit toast and logs OUT_NUMBER. A tap on the
 * over-option overlay picks a message from the item's duration and size against the limits in
 * MediaLimitConfig and logs INVALID_FILE. The limits are read once when the holder is built and
 * are used only inside listeners, so they are set by the time any tap arrives, even though the
 * base init runs before them.
 */
package com.bytedance.mediachooser.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bytedance.common.utility.UiUtils
import com.bytedance.mediachooser.MediaChooserHost
import com.bytedance.mediachooser.MediaChooserViewModel
import com.bytedance.mediachooser.VideoPickUpOption
import com.bytedance.mediachooser.model.GroupItem
import com.bytedance.mediachooser.model.MediaInfo
import com.bytedance.mediachooser.model.ViewEntity
import com.bytedance.mediachooser.utils.BucketUtils
import com.bytedance.mediachooser.utils.DurationUtils
import com.bytedance.mediachooser.utils.MediaLimitConfig
import com.bytedance.mediachooser.utils.PublishMediaClickStatus
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class VideoMediaViewHolder(
    gridMediaListener: MediaChooserHost,
    mediaChooserViewModel: MediaChooserViewModel,
    eventParamHelper: EventParamHelper,
    parent: ViewGroup,
) : MediaViewHolder(gridMediaListener, mediaChooserViewModel, eventParamHelper, parent) {

    /**
     * maxSize holds the maximum duration and minSize the minimum duration, both compared with
     * getDuration(); maxDuration holds the maximum size, compared with getSize().
     */
    private val maxSize = MediaLimitConfig.getMaxVideoDuration()
    private val minSize = MediaLimitConfig.getMinVideoDuration()
    private val maxDuration = MediaLimitConfig.getMaxVideoSize()

    /**
     * This is a copy of the constructor argument, since the base class keeps its own view model
     * reference private.
     */
    val viewModel = mediaChooserViewModel

    override fun onOverCountClick(context: Context, position: Int) {
        overCountForeView.setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        (viewModel.getPickUpOption() as? VideoPickUpOption)?.run {
                            // With a limit of 1 the fixed string asf is shown; with a limit of 9,
                            // aq1 is formatted with 9.
                            if (maxSelectionCount == 1) {
                                UiUtils.displayToast(context, context.getString(R.string.asf), Toast.LENGTH_SHORT)
                            } else {
                                UiUtils.displayToast(
                                    context,
                                    context.getString(R.string.aq1, maxSelectionCount),
                                    Toast.LENGTH_SHORT
                                )
                            }
                            itemView.context?.run {
                                BucketUtils.sendClickEvent(
                                    this,
                                    eventParamHelper.getParam("publish_type"),
                                    PublishMediaClickStatus.OUT_NUMBER,
                                    eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                                    position,
                                    eventParamHelper.getParam("click_by") ?: ""
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    override fun bind(viewEntity: ViewEntity, position: Int) {
        // super.bind runs first so the thumbnail, overlays and listeners are in place before the
        // label. Only GroupItem media get the formatted duration and a visible tip; for other
        // media tvTip is never hidden here and keeps its last visibility.
        super.bind(viewEntity, position)
        viewEntity.run {
            getMediaInfo().run {
                if (this is GroupItem) {
                    tvTip.text = DurationUtils.formatDuration(getDuration())
                    tvTip.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun onOverOptionClick(
        context: Context,
        mediaInfo: MediaInfo,
        position: Int
    ) {
        // For media that are not a GroupItem no listener is installed, so the overlay keeps
        // whatever listener an earlier binding left on it.
        if (mediaInfo !is GroupItem) return
        overOptionForeView.setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        itemView.context?.run {
                            val items = mediaInfo as GroupItem
                            val size = items.getDuration()
                            // The duration is checked first and the size second. Example with
                            // maxSize 60, minSize 3 and maxDuration 100: duration 90 with size 150
                            // gives asm, naming both limits; duration 90 with size 50 gives asl;
                            // duration 2 gives aso whatever the size; duration 30 with size 150
                            // gives ask.
                            val msg =
                                if (size > maxSize) {
                                    if (mediaInfo.getSize() > maxDuration) {
                                        context.getString(
                                            R.string.asm,
                                            DurationUtils.formatMaxDuration(maxSize),
                                            DurationUtils.formatSize(maxDuration)
                                        )
                                    } else {
                                        context.getString(
                                            R.string.asl,
                                            DurationUtils.formatMaxDuration(maxSize)
                                        )
                                    }
                                } else if (size < minSize) {
                                    context.getString(R.string.aso, DurationUtils.formatMinDuration(minSize))
                                } else {
                                    if (mediaInfo.getSize() > maxDuration) {
                                        context.getString(
                                            R.string.ask,
                                            DurationUtils.formatSize(maxDuration)
                                        )
                                    } else {
                                        // This returns from doClick when the duration is within
                                        // range and the size within its limit, so no toast is
                                        // shown and no event is logged.
                                        return
                                    }
                                }

                            // The message is formatted with the hook's context argument but shown
                            // on itemView.context; both are the cell's context when bind supplied
                            // it.
                            UiUtils.displayToast(itemView.context, msg, Toast.LENGTH_SHORT)
                            BucketUtils.sendClickEvent(
                                this,
                                eventParamHelper.getParam("publish_type"),
                                PublishMediaClickStatus.INVALID_FILE,
                                eventParamHelper.getParam("trace_id") ?: "no_trace_id",
                                position,
                                eventParamHelper.getParam("click_by") ?: ""
                            )
                        }
                    }
                }
            }
        )
    }
}
