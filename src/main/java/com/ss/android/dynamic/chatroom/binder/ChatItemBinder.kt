/*
 * Binds a chat item that carries a video into a row view. bindContent makes the content views
 * visible, then either hides the text or fills it with formatted content. It then loads the video
 * cover through bindImage and writes the duration into the tag. bindImageLayout sizes the cover
 * from the video's width and height and gives the play icon a square size. Tapping the cover calls
 * openPureVideo, which sends a click event and then opens the video route with the video and an
 * event model as parcelables. Every lookup uses !!, so the view must contain all four IDs or the
 * call throws.
 */
package com.ss.android.dynamic.chatroom.binder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.event.FootballMessageClickEvent
import com.ss.android.dynamic.chatroom.model.ChatItem
import com.ss.android.dynamic.chatroom.util.ChatImageUtils
import com.ss.android.football.model.PureVideoEventModel
import com.ss.android.football.model.setting.ChatSettings
import com.ss.android.text.TextFormatService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import com.ss.ttvideoframework.util.formatDuration
import id.co.quavinia.R

fun hideContentViews(itemView: View) {
    setContentVisibility(itemView, View.GONE)
}

/**
 * Applies one visibility to the text, cover, play icon and tag together. hideContentViews is this
 * call with GONE.
 */
fun setContentVisibility(view: View, visibility: Int) {
    view.findViewById<SSTextView>(R.id.tv_chat_content)!!.visibility = visibility
    view.findViewById<SSImageView>(R.id.iv_chat_image)!!.visibility = visibility
    view.findViewById<SSImageView>(R.id.iv_chat_play_image)!!.visibility = visibility
    view.findViewById<SSTextView>(R.id.tv_tag)!!.visibility = visibility
}

fun bindImage(view: View, item: ChatItem) {
    // Set visible here as well, so the cover shows even if its visibility was changed since
    // bindContent ran.
    view.findViewById<SSImageView>(R.id.iv_chat_image)!!.visibility = View.VISIBLE

    // 使用 AppImageLoader 加载图片
    AppImageLoader.load(
        view.findViewById<SSImageView>(R.id.iv_chat_image)!!
            .placeholder(R.drawable.chat_image_placeholder)
            .cornerRadius(
                DimensionUtils.dpToPx(4, view.context).toFloat(),
            ).loadConfig(ServiceFactory.getService(ChatSettings::class.java).chatConfig.imageLoadConfig),
        item.video.cover,
    )

    // 设置图片点击事件
    view.findViewById<SSImageView>(R.id.iv_chat_image)!!.setOnClickListener(
        object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            // The debounce makes repeated taps within the default interval open the video only
            // once. A tap always reports auto-play as 0.
            override fun onDebouncedClick(clickedView: View?) {
                clickedView?.let { openPureVideo(it.context, item, false) }
            }
        },
    )
}

/**
 * The click event is sent before navigation. reportAutoPlay is sent as 1 or 0.
 */
fun openPureVideo(context: Context, item: ChatItem, reportAutoPlay: Boolean) {
    // 发送聊天点击事件
    FootballMessageClickEvent(
        item.roomId,
        "chat",
        "video",
        if (reportAutoPlay) 1 else 0,
        "",
        item.messageId,
    ).send()

    openUrl("//buzz/video/view", context) {
        putParcelable("pure_video", item.video)
        val popupWindowJlj = item.matchInfo
        val popupWindowArticle = item.matchInfo
        // A null duration gives 0, and the value is scaled by 1000, so 90 becomes 90000.
        val duration = (item.video.duration ?: 0) * 1000L
        // matchId and leagueId are null when matchInfo is null. A roomId that is not a number
        // becomes null.
        val pureVideoEventModel = PureVideoEventModel(
            "click_football_chat",
            null,
            popupWindowJlj?.matchId,
            popupWindowArticle?.leagueId,
            duration,
            item.roomId.toLongOrNull(),
        )
        putParcelable("pure_event", pureVideoEventModel)
    }
}

fun bindContent(item: ChatItem, itemView: View, isHost: Boolean) {
    // All four views are shown first, so views hidden earlier by hideContentViews come back. The
    // text view alone is then hidden again when the content is empty.
    setContentVisibility(itemView, View.VISIBLE)
    if (item.content.isEmpty()) {
        itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!
            .visibility = View.GONE
    } else {
        itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!
            .visibility = View.VISIBLE
        // The text is formatted by TextFormatService with a size of 14dp converted to pixels.
        itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!
            .text = ServiceFactory.getService(TextFormatService::class.java).format(
                itemView.context,
                item.content,
                DimensionUtils.dpToPx(14, itemView.context).toInt(),
                true,
            )
    }
    // bindImage also attaches the tap handler that opens the video.
    bindImage(itemView, item)
    // This uses the same ×1000 scaling as openPureVideo, so a missing duration is formatted as 0.
    itemView.findViewById<SSTextView>(R.id.tv_tag)!!
        .text = ((item.video.duration ?: 0) * 1000L).formatDuration()
}

fun bindImageLayout(item: ChatItem, itemView: View, imageRadio: Int, imageMaxWidth: Int) {
    // A missing width or height is passed to adjustImageSize as 0.
    val thumbWidth = item.video.width ?: 0
    val thumbHeight = item.video.height ?: 0

    itemView.findViewById<SSImageView>(R.id.iv_chat_image)!!.let {
        ChatImageUtils.adjustImageSize(
            thumbWidth,
            thumbHeight,
            imageRadio,
            imageMaxWidth,
            it,
        )
    }
    itemView.findViewById<SSImageView>(R.id.iv_chat_image)!!.let {
        // If the params are not ConstraintLayout params, the step is skipped. The value -1 is
        // ConstraintLayout's UNSET, which removes the right-to-right constraint.
        val params = it.layoutParams as? ConstraintLayout.LayoutParams
        params?.apply {
            this.rightToRight = -1
            it.layoutParams = this
        }
    }

    // The play icon is made square, with getPlayIconSize used for both sides.
    itemView.findViewById<SSImageView>(R.id.iv_chat_play_image)!!.let {
        val params = it.layoutParams as? ConstraintLayout.LayoutParams
        params?.apply {
            this.width = ChatImageUtils.getPlayIconSize()
            this.height = ChatImageUtils.getPlayIconSize()
            it.layoutParams = this
        }
    }
}
