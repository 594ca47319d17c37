/*
 * Binds one GifData to a GIF cell in a two-column grid. bind sizes the image view from the
 * thumbnail's aspect ratio and loads the thumbnail as a GIF. When the loader reports it ready,
 * bind reads the cached file and runs checksumMatches against the item's checksum. A failed check
 * makes the image INVISIBLE, which keeps its space, and a GifListItemStatEvent with the timings is
 * sent. A click reports the item's key, URL, size, query and supplier id through the callback.
 */
package com.ss.android.buzz.comment.gif_comment

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.Logger
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.util.DimenUtils
import com.google.gson.annotations.SerializedName
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.sh.*
import java.io.File
import kotlin.io.forEachBlock

class GifCommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    LayoutContainer {
    override val containerView: View
        get() = itemView

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        inflater.inflate(R.layout.sh, parent, false)
    )

    fun bind(
            item: GifData,
            onSuchGifClickSelect: (
                id: String,
                url: String?,
                width: Int,
                height: Int,
                action: String,
                queryText: String?,
                supplierGifId: String?) -> Unit) {
        val screenWidth = DimenUtils.getScreenWidth(itemView.context) / 2

        gif_image_view.run {
            layoutParams = layoutParams.also {
                val thumb = item.thumb
                // The cell width is half the screen, and integer math applies: a 1080 px screen
                // gives 540, and a 200x150 thumb gives 540 * 150 / 200 = 405 px. With no thumb or
                // a width of zero or less, the height is set equal to the current layout width.
                if (thumb == null || thumb.width <= 0) {
                    it.height = it.width
                } else {
                    it.height = screenWidth * thumb.height / thumb.width
                }
            }

            // Set on every bind, so a holder reused from an item whose check failed is shown
            // again.
            visibility = View.VISIBLE
            // readyDuration is measured from here. The check durations are measured from the
            // moment the image was ready.
            val startTime = System.currentTimeMillis()
            val thumb = item.thumb

            Logger.e("bindGIF", thumb?.url.toString())

            ImageLoader.getInstance().with(itemView).load(thumb?.url).asGif().listener(object : ImageLoadCallbacks {
                        override fun onResourceReady(
                            resource: Drawable,
                            isFromCache: Boolean,
                            requestInfo: ImageRequestInfo?
                        ) {
                            val readyFinishTime = System.currentTimeMillis()

                            // The check and the event run only when the loader returns a cached
                            // file for the thumb URL. Without one, the view stays visible and
                            // nothing is sent.
                            val file: File? = ImageLoader.getInstance().getCachedFile(item.thumb?.url)
                            file?.let { file ->
                                // 校验只取文件按 size / 8 分块后前八块各自的首字节
                                val check = checksumMatches(item.gifkey,
                                        item.thumb?.width ?: 0,
                                        item.thumb?.height ?: 0,
                                        item.thumb?.size ?: 0,
                                        file,
                                        item.thumb?.checksum ?: "NULL")
                                var successCheckFinishTime: Long = 0
                                var failCheckFinishTime: Long = 0
                                if (check) {
                                    visibility = View.VISIBLE
                                    successCheckFinishTime = System.currentTimeMillis()
                                } else {
                                    // GIF 校验失败
                                    visibility = View.INVISIBLE
                                    failCheckFinishTime = System.currentTimeMillis()
                                }
                                // Only the branch taken gets a real time. The other duration stays
                                // unset at -1.
                                val event = GifListItemStatEvent()
                                event.setReadyDuration(readyFinishTime - startTime)
                                if (check) event.setSuccessCheckDuration(successCheckFinishTime - readyFinishTime)
                                if (!check) event.setFailCheckDuration(failCheckFinishTime - readyFinishTime)
                                EventDispatcher.sendEvent(event)
                            }
                        }
                    }).into(gif_image_view)
        }

        gif_image_view.setOnClickListener {
            // With no thumb, the URL is null and 220 is sent for both width and height. The action
            // is always an empty string.
            onSuchGifClickSelect("${item.gifkey}", item.thumb?.url, item.thumb?.width
                    ?: 220, item.thumb?.height
                    ?: 220, "", item.queryText, item.supplierGifId)
        }
    }

    /**
     * Joins sampled bytes as signed decimal text, then compares GifChecksum of
     * "width_height_size_samples" with targetSum. Example: size 8000 gives 1000-byte blocks, so
     * bytes at offsets 0, 1000 and so on up to 7000 are taken, and for a 200x150 thumb the input
     * starts with 200_150_8000_.
     */
    fun checksumMatches(key: String, width: Int, height: Int, size: Int,
                        gifFile: File, targetSum: String) : Boolean {
        var checkSumString = ""
        val bufferSize = size / 8
        var repeatTimes = 0
        gifFile.forEachBlock(bufferSize) { bytes, i ->
            if (repeatTimes >= 8) {
                // This return only ends the current lambda call. The file is still read to its
                // end, and blocks after the eighth add nothing.
                return@forEachBlock
            }
            // Appending a Byte to a String adds its decimal value, which may be negative.
            checkSumString += bytes[0]

            repeatTimes++
        }

        return GifChecksum.checksum("${width}_${height}_${size}_${checkSumString}") == targetSum
    }

    /**
     * Timing event for one grid item. The three durations are millisecond differences of
     * System.currentTimeMillis values and carry snake_case SerializedName keys.
     */
    internal class GifListItemStatEvent : JsonAsyncEvent() {

        @SerializedName("ready_duration")
        private var readyDuration: Long = -1

        @SerializedName("success_check_duration")
        private var successCheckDuration: Long = -1

        @SerializedName("fail_check_duration")
        private var failCheckDuration: Long = -1

        override fun getEventName(): String {
            return "rd_gif_comment_list_item"
        }

        fun setSuccessCheckDuration(successCheckDuration: Long) {
            this.successCheckDuration = successCheckDuration
        }

        fun setFailCheckDuration(failCheckDuration: Long) {
            this.failCheckDuration = failCheckDuration
        }

        fun setReadyDuration(readyDuration: Long) {
            this.readyDuration = readyDuration
        }
    }

}
