/*
 * Fills a chat image row and handles taps on its image. bindContent shows the image row, shows or
 * hides the formatted text, and then calls bindImage. bindImage resets the recycled views, sizes
 * the image and its container from the first display image, loads it with Fresco and attaches a
 * tap handler. The tap goes to openImagePreview, which sends a click event and opens the photo
 * route with the image and download lists in its bundle. setImageRowVisible and hideImage toggle
 * the image row together with the text's bottom margin.
 */
package com.ss.android.dynamic.chatroom.binder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.event.FootballMessageClickEvent
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.util.ChatImageUtils
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.comment.TextFormatService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

object ChatImageHelper {

    fun bindContent(
        item: ChatImageItem,
        itemView: View,
        itemWidth: Int,
        imageRowMargin: Int,
        startFullScreenActivity: Boolean
    ) {
        // The row is shown before anything else, which also gives the text its 10dp bottom margin.
        setImageRowVisible(itemView, View.VISIBLE)

        // Empty text hides the text view, so a recycled row drops the previous message's text.
        if (item.text.isEmpty()) {
            itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!.visibility = View.GONE
        } else {
            itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!.visibility = View.VISIBLE
            // The text passes through TextFormatService at a 14dp size before it is displayed.
            itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!.text = ServiceFactory.getService(TextFormatService::class.java).format(
                    itemView.context,
                    item.text,
                    DimensionUtils.dpToPx(14, itemView.context).toInt(),
                    true
                )
        }
        bindImage(itemView, item, itemWidth, imageRowMargin, startFullScreenActivity)
    }

    fun bindImage(
        itemView: View,
        item: ChatImageItem,
        itemWidth: Int,
        imageRowMargin: Int,
        startFullScreenActivity: Boolean
    ) {
        // The event type is read from item.images, whereas the GIF tag below checks
        // item.displayImages.
        val type = if (isGif(DimensionUtils.getOrNull(item.images, 0))) "gif" else "image"
        // Placeholder, click listener and tag are reset first. When displayImages is empty, the
        // block below is skipped, and the row keeps this cleared state instead of the previous
        // message's image and handler.
        itemView.findViewById<SimpleDraweeView>(R.id.iv_chat_image)!!.setImageResource(R.drawable.t9)
        itemView.findViewById<SimpleDraweeView>(R.id.iv_chat_image)!!.setOnClickListener(null)
        itemView.findViewById<SSTextView>(R.id.tv_tag)!!.visibility = View.GONE
        // Only the first display image is shown.
        val image : BzImage? = item.displayImages.firstOrNull()
        image?.let {
            ChatImageUtils.setImageSize(image.width, image.height, itemWidth, imageRowMargin,
                itemView.findViewById<SimpleDraweeView>(R.id.iv_chat_image)!!)

            // The image row takes the size computed for the image view
            (itemView.findViewById<SimpleDraweeView>(R.id.iv_chat_image)!!.layoutParams)?.let {params ->
                itemView.findViewById<RelativeLayout>(R.id.rl_image)!!.layoutParams?.run {
                    width = params.width
                    height = params.height
                    itemView.findViewById<RelativeLayout>(R.id.rl_image)!!.layoutParams = this
                }
            }

            itemView.findViewById<SimpleDraweeView>(R.id.iv_chat_image)!!.hierarchy.setPlaceholderImage(R.drawable.t9)
            Math.rint(DimensionUtils.dpToPx(4, itemView.context).toDouble())
            // Auto-play lets animated images such as GIFs run once they load.
            val draweeController = Fresco.newDraweeControllerBuilder().setUri(image.getDisplayUri()).setAutoPlayAnimations(true).build()
            itemView.findViewById<SimpleDraweeView>(R.id.iv_chat_image)!!.controller = draweeController
            itemView.findViewById<SSTextView>(R.id.tv_tag)!!.visibility = View.GONE

            // The tag appears only when the first display image has the image/gif mime type.
            if (isGif(DimensionUtils.getOrNull(item.displayImages, 0))) {
                itemView.findViewById<SSTextView>(R.id.tv_tag)!!.text = "GIF"
                itemView.findViewById<SSTextView>(R.id.tv_tag)!!.visibility = View.VISIBLE
            }
            // The handler captures this row's image and item, so it is set again on each bind.
            itemView.findViewById<SimpleDraweeView>(R.id.iv_chat_image)!!.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    v?.let {
                        openImagePreview(itemView.context, image, item, startFullScreenActivity, type)
                    }
                }
            })
        }

    }

    /** [openImagePreview] under the pin list's names: a pinned row's tap is a pin's. */
    fun openImagePreview(url: BzImage?, context: Context, item: ChatImageItem, isSingleLine: Boolean, traceSampleType: String) =
        openImagePreview(context, url, item, isSingleLine, traceSampleType)

    /**
     * Nothing happens unless the image's first url entry has a non-null url. In that case, the
     * click event records the pin flag as 1 or 0 before the photo route opens.
     */
    fun openImagePreview(context: Context, image: BzImage?, item: ChatImageItem, isPin:
    Boolean, type: String) {
        if (image?.urlList?.firstOrNull()?.url != null) {
            send(
                FootballMessageClickEvent(
                    item.liveId,
                    "chat",
                    type,
                    if (isPin) 1 else 0,
                    "",
                    item.messageId
                )
            )
            // The route's bundle carries a one-element image list, the download list (converted
            // only when downloadImages is not null), and event params with the live id and the
            // football_chat position.
            openUrl("//buzz/profile/photo", context) {
                putParcelableArrayList("image_list", ArrayList(listOf(image)))
                putParcelableArrayList("download_list", item.downloadImages?.let { DimensionUtils.toArrayList(it) })

                val param = EventParamHelper(null, "ChatImageItemBinder")
                param.put("group_id", "0")
                param.put("live_id", item.liveId)
                param.put("position", "football_chat")
                StatisticBundleHelper.putEventParams(this, param)
            }
        }
    }

    /**
     * Any value other than View.VISIBLE, including INVISIBLE, hides the row with GONE.
     */
    fun setImageRowVisible(view: View, visibility: Int) {
        if (visibility == View.VISIBLE) {
            // The text's bottom margin is 10dp while the image row shows and 0 when it is gone;
            // the margin is set only when the text view has RelativeLayout params.
            view.findViewById<RelativeLayout>(R.id.rl_image)!!.visibility = View.VISIBLE
            (view.findViewById<SSTextView>(R.id.tv_chat_content)!!.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = DimensionUtils.dpToPx(
                10, view.context
            ).toInt()
        } else {
            view.findViewById<RelativeLayout>(R.id.rl_image)!!.visibility = View.GONE
            (view.findViewById<SSTextView>(R.id.tv_chat_content)!!.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = 0
        }
    }

    fun isGif(image : BzImage?): Boolean {
        // A null image or a null mime type compares unequal, so the result is false.
        return image?.mimeType == "image/gif"
    }

    /**
     * Hides the image row and sets the text's bottom margin to zero.
     */
    fun hideImage(itemView: View) {
        setImageRowVisible(itemView, View.GONE)
    }
}
