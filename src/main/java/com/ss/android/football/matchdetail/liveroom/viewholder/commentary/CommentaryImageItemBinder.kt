/*
 * Binds an ImageGalleryItem into a commentary row by passing its image, a width computed once per
 * binder and its tag to an ImageWithTagView. It then attaches a click listener that captures the
 * item and holder. On click, the listener reports a statistic typed as gif or image and opens a
 * photo route. That route carries the item's position, its image list, any download list, and
 * event parameters with the group and live ids.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.util.withEventParams
import com.ss.android.football.matchdetail.liveroom.view.ImageWithTagView
import com.ss.android.football.matchdetail.model.ImageGalleryItem
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.buzz.BzImage
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class CommentaryImageItemBinder : ItemViewBinder<ImageGalleryItem, CommentaryImageViewHolder2>() {

    /**
     * Computed once when the binder is constructed as screen width minus 32 dp in pixels, so a
     * 1080 px screen at 3x density gives 1080 - 96 = 984.
     */
    val imageWidth = (DimensionUtils.getScreenWidth(AppInit.sApplication) - DimensionUtils.dpToPx(32, AppInit.sApplication)).toInt()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentaryImageViewHolder2 {
        return CommentaryImageViewHolder2(inflater, parent)
    }

    override fun onBindViewHolder(holder: CommentaryImageViewHolder2, item: ImageGalleryItem) {
        // The last argument is true only when the item's position equals the final index of its
        // image list, for example position 2 in a list of 3.
        holder.itemView.requireViewById<ImageWithTagView>(R.id.iv_main_cover).bind(item.image, imageWidth, item.tag, item.position == item.imageList.size - 1)
        with(holder.itemView) {
            requireViewById<ImageWithTagView>(R.id.iv_main_cover).setOnClickListener(ImageItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, item, holder))
        }
    }

    class ImageItemClickListener(
        private val interval: Long,
        private val item: ImageGalleryItem,
        private val holder: CommentaryImageViewHolder2
    ) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            v?.apply {
                // Only the exact mime type image/gif is reported as gif, and every other value
                // falls back to image.
                val type = if (item.image.mimeType == "image/gif") {
                    "gif"
                } else {
                    "image"
                }

                sendClickStatistic(item.groupId, item.liveId, type, item.logExtra, item.author, "image")

                SmartRouter
                    .buildRoute(holder.itemView.context, "//buzz/profile/photo")
                    .withParam("position", item.position)
                    .withParam("image_list", DimensionUtils.toArrayList(item.imageList) as List<BzImage>)
                    .withParam("download_list", item.downloadList?.let(DimensionUtils::toArrayList) as List<BzImage>?)
                    .withEventParams(
                        EventParamHelper(null, "CommentaryImageItemBinder").apply {
                            addParam("position", "live")
                            addParam("group_id", "${item.groupId}")
                            addParam("live_id", item.liveId)
                        }
                    )
                    .open()
            }
        }
    }
}
