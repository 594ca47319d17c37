/*
 * Binds a pinned announcement item into a ChatPinAnnouncementItemView for a multitype list.
 * onCreateViewHolder wraps a new view in an AnnouncementViewHolder. onBindViewHolder shows or
 * hides the cover, title and go label according to which content fields are present. It also
 * installs a debounced click listener that opens the content url and sends a click event. Finally
 * it reports an impression through the constructor's sendEvent callback, tagged "pin".
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.event.FootballMessageClickEvent
import com.ss.android.dynamic.chatroom.event.FootballMessageImpressionEvent
import com.ss.android.dynamic.chatroom.model.AnnouncementItem
import com.ss.android.dynamic.chatroom.pin.view.ChatPinAnnouncementItemView
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.textformat.TextFormatService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * sendEvent runs on every onBindViewHolder call, so a holder that is rebound reports a new
 * impression each time.
 */
class AnnouncementBinder(private val sendEvent: (event: JsonAsyncEvent, requestId: String) -> Unit) :
    ItemViewBinder<AnnouncementItem, AnnouncementViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AnnouncementViewHolder {
        return AnnouncementViewHolder(
            ChatPinAnnouncementItemView(
                inflater.context
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AnnouncementViewHolder, item: AnnouncementItem) {
        with(holder.itemView) {
            // Each view's visibility is set in both branches because holders are recycled: a view
            // hidden for one item has to be shown again for the next.
            val iv_cover: SSImageView = findViewById(R.id.iv_cover)!!
            if (item.content.coverUrl == null) {
                iv_cover.visibility = View.GONE
            } else {
                iv_cover.visibility = View.VISIBLE
                with(iv_cover) {
                    // Shows the w1 placeholder while the cover loads, with corners rounded by 4dp
                    // converted to pixels for this context.
                    AppImageLoader.load(
                        placeholder(R.drawable.w1).roundCorner(DimensionUtils.dpToPx(4, holder.itemView.context)),
                        item.content.coverUrl
                    )
                }
            }

            val tv_title: SSTextView = findViewById(R.id.tv_title)!!
            if (item.content.title.isNullOrEmpty()) {
                tv_title.visibility = View.GONE
            } else {
                tv_title.visibility = View.VISIBLE
                with(tv_title) {
                    // The title is formatted through TextFormatService at a 14dp size; the `!!`
                    // cannot fail because the empty check above has already excluded null.
                    text = ServiceFactory.getService(TextFormatService::class.java)
                        .format(
                            holder.itemView.context, item.content.title!!,
                            DimensionUtils.dpToPx(14, holder.itemView.context).toInt(), true
                        )
                }
            }

            val tv_go: SSTextView = findViewById(R.id.tv_go)!!
            // The go label needs both goText and url, because the click handler does nothing
            // without a url.
            if (item.content.goText.isNullOrEmpty() || item.content.url.isNullOrEmpty()) {
                tv_go.visibility = View.GONE
            } else {
                with(tv_go) {
                    text = "${item.content.goText} "
                    visibility = View.VISIBLE
                }
            }

            // A new listener is set on every bind so that it captures the current item rather than
            // the one previously bound to this recycled view.
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v?.run {
                        val url = item.content.url
                        // A null url makes the click a no-op, and no click event is sent.
                        if (url != null) {
                            openUrl(url, holder.view.context)
                            FootballMessageClickEvent(
                                item.id, "chat", "billboard",
                                1, "", ""
                            ).send()
                        }
                    }
                }
            })



            // The impression goes through the injected callback, while the click event above is
            // sent directly with send().
            sendEvent(
                FootballMessageImpressionEvent(
                    item.id, "chat", "billboard",
                    1, "", ""
                ), "pin"
            )
        }
    }
}
