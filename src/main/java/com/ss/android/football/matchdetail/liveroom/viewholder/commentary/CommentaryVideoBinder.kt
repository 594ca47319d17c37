/*
 * Binds a VideoItem into a commentary row with its author, optional text, a duration tag and a
 * cover image. The cover gets a click listener that reports a video statistic and opens a video
 * route. Every bind also builds an event through buildClickEvent. That event goes, with the
 * holder's adapter position, to the sendEvent callback given to the constructor, so the caller
 * decides what happens to it.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.dynamic.chatroom.util.ChatImageUtils
import com.ss.android.football.matchdetail.model.VideoItem
import com.ss.android.football.matchdetail.liveroom.view.LiveAuthorBaseView
import com.ss.android.football.model.PureVideoEventModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.comment.TextFormatService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.ttvideoframework.util.TimeFormatUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * sendEvent is invoked once per onBindViewHolder call, so rebinding the same row invokes it again.
 */
class CommentaryVideoBinder(val sendEvent: (JsonAsyncEvent, Int) -> Unit): ItemViewBinder<VideoItem, CommentaryVideoViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentaryVideoViewHolder {
        return CommentaryVideoViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CommentaryVideoViewHolder, item: VideoItem) {
        with(holder.itemView) {
            requireViewById<LiveAuthorBaseView>(R.id.author_view).bind(item.author)

            // An empty content string hides the text view. Non-empty content is trimmed and
            // formatted by TextFormatService with a 14 dp size in pixels, and the view is set
            // visible again because a recycled row may have been hidden.
            if (item.content.isEmpty()) {
                requireViewById<SSTextView>(R.id.tv_content).visibility = View.GONE
            } else {
                requireViewById<SSTextView>(R.id.tv_content).apply {
                    visibility = View.VISIBLE
                    text = ServiceFactory.getService(TextFormatService::class.java).format(
                        holder.itemView.context,
                        item.content.trim(), DimensionUtils.dpToPx(14, holder.itemView.context).toInt(),
                        true
                    )
                }
            }

            // The duration is scaled by 1000 before formatting, so 90 becomes 90000.
            requireViewById<SSTextView>(R.id.tv_tag).text = TimeFormatUtils.formatDuration(item.video.duration.times(1000L))
            val cover = item.video.coverImage
            // When the cover is null only load(null) runs, and the sizing, placeholder and rounded
            // corners below apply only to a non-null cover.
            if (cover == null) requireViewById<SSImageView>(R.id.iv_cover).load(null)
            cover?.apply {
                // The target width is the same as the image binder's, screen width minus 32 dp in
                // pixels, and setImageSize receives it together with the cover's own width and
                // height to size the view.
                val imageWidth = DimensionUtils.getScreenWidth(AppInit.sApplication) - DimensionUtils.dpToPx(32, AppInit.sApplication)
                ChatImageUtils.setImageSize(width, height, imageWidth.toInt(), view = requireViewById<SSImageView>(R.id.iv_cover))
                requireViewById<SSImageView>(R.id.iv_cover).placeholder(R.drawable.w1)
                    .roundedCorner(DimensionUtils.dpToPx(8, holder.itemView.context)).also {
                        // The cover is bound onto the view that already carries the placeholder
                        // drawable and the rounded corners.
                        AppImageLoader.loadImage(it, cover)
                    }
            }

            // A new listener is set on every bind and captures the bound item, so a recycled row's
            // cover opens the most recently bound video.
            requireViewById<SSImageView>(R.id.iv_cover).setOnClickListener(VideoItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, item))

            buildClickEvent(item.groupId, item.liveId, "video", item.logExtra, item.author, "video").apply {
                sendEvent(this, holder.adapterPosition)
            }
        }
    }

    class VideoItemClickListener(
        private val interval: Long,
        private val item: VideoItem
    ) : DebouncedClickListener(interval) {

        override fun doClick(v: View?) {
            v?.apply {
                sendClickStatistic(item.groupId, item.liveId, "video", item.logExtra, item.author, "video")
                // The duration is passed scaled by 1000, as for the tag, and a liveId that does
                // not parse as a Long becomes null.
                val pureEvent = PureVideoEventModel(
                    "click_football_live",
                    item.groupId, item.author?.userId, item.author?.name, item.video.duration.times(1000L), item.liveId.toLongOrNull()
                )
                SmartRouter
                    .buildRoute(context, "//buzz/video/view")
                    .withParam("pure_video", item.video)
                    .withParam("pure_event", pureEvent)
                    .open()
            }
        }
    }
}
