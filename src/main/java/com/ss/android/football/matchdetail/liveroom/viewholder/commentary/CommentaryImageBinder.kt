/*
 * Binds image commentary items into RecyclerView rows showing the author, optional text, a cover
 * for the first image and a bottom view. Tapping the cover sends a click statistic and opens the
 * photo viewer route with the thumbnails and event parameters. Tapping the bottom view marks the
 * item, hides that view and passes the images and item to the insert callback. Every bind also
 * reports a built event with the holder position through sendEvent.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BzImage
import com.ss.android.football.matchdetail.model.CommentaryItem2
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.comment.TextFormatService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import kotlinx.android.synthetic.main.wd.view.*
import me.drakeet.multitype.ItemViewBinder

class CommentaryImageBinder constructor(
    val insert: (List<BzImage>, CommentaryItem2) -> Unit,
    private val sendEvent: (JsonAsyncEvent, Int) -> Unit
) : ItemViewBinder<CommentaryItem2, CommentaryImageViewHolder>() {

    /**
     * Computed once per binder from the application context as screen width minus 32dp; for
     * example a 1080px screen at density 3 gives 1080 - 96 = 984px.
     */
    private val imageWidth = (DimensionUtils.getScreenWidth(AppInit.sApplication) - DimensionUtils.dpToPx(
        32,
        AppInit.sApplication
    )).toInt()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentaryImageViewHolder = CommentaryImageViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: CommentaryImageViewHolder, item: CommentaryItem2) {
        holder.itemView.author_view.setCardMeta(item.cardMeta)
        // Visibility is set on both branches because recycled holders may still carry the state of
        // an earlier item.
        if (item.content.isEmpty()) {
            holder.itemView.tv_content.visibility = View.GONE
        } else {
            holder.itemView.tv_content.visibility = View.VISIBLE
            holder.itemView.tv_content.text = ServiceFactory.getService(TextFormatService::class.java)
                .format(holder.itemView.context, item.content.trim(), DimensionUtils.dpToPx(14, holder.itemView.context).toInt(), true)
        }
        // The bind-time flag becomes "gif" if any thumbnail has the image/gif mime type;
        // return@forEach only skips to the next element, so the result is the same.
        var typeFlag = "image"
        item.thumbList.forEach {
            if (it.mimeType == "image/gif") {
                typeFlag = "gif"
                return@forEach
            }
        }
        // Only the first image is shown as the cover; an empty imageList skips both the cover bind
        // and its click listener.
        item.imageList.firstOrNull()?.let {
            val thumb = item.thumbList.firstOrNull()
            holder.itemView.iv_main_cover.bind(
                image = it,
                targetWidth = imageWidth,
                isSingleView = item.imageList.size == 1,
                isPortrait = (thumb?.height ?: 0) > (thumb?.width ?: 0)
            )
            holder.itemView.iv_main_cover.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        // The click flag checks the first image's own mime type, unlike the
                        // bind-time flag, which scans the thumbnails.
                        var clickTypeFlag = "image"
                        if (it.mimeType == "image/gif") {
                            clickTypeFlag = "gif"
                        }
                        sendClickStatistic(item.groupId, item.liveId, clickTypeFlag, item.id, item.cardMeta, "image")
                        openUrl("//buzz/profile/photo", holder.itemView.context) {
                            // The viewer always opens at index 0 with the full thumbnail list; a
                            // null downloadList is passed on as a null extra.
                            putInt("position", 0)
                            putParcelableArrayList("image_list", DimensionUtils.toArrayList(item.thumbList))
                            putParcelableArrayList("download_list", item.downloadList?.let(DimensionUtils::toArrayList))
                            val helper = EventParamHelper(null, "CommentaryImageItemBinder")
                            helper.addParam("position", "live")
                            helper.addParam("group_id", "" + item.groupId)
                            helper.addParam("live_id", item.liveId)
                            StatisticBundleHelper.putEventParams(this, helper)
                        }
                    }
                }
            })
        }
        holder.itemView.view_bottom.bind(item.imageList, item)
        holder.itemView.view_bottom.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // The flag is stored on the item as well as hiding the view, so the state
                    // travels with the data passed to insert.
                    item.isBottomHidden = true
                    holder.itemView.view_bottom.visibility = View.GONE
                    insert(item.imageList, item)
                }
            }
        })
        // adapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is bound before
        // layout settles.
        sendEvent(buildClickEvent(item.groupId, item.liveId, typeFlag, item.id, item.cardMeta, "image"), holder.adapterPosition)
    }
}
