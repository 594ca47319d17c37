/*
 * Renders one theme type entry as a card with a rounded image, a title and follower/post stats,
 * and reports analytics for it. bind loads the image and fills both texts. It also makes the image
 * open data.link on a debounced click, which sends a page click event, and it sends a topic show
 * event on every bind.
 */
package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.event.send
import com.ss.android.buzz.statusList.event.AggregationPageClickEvent
import com.ss.android.buzz.statusList.event.AggregationTopicShowEvent
import com.ss.android.buzz.statusList.model.ThemeTypeItem
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R

internal class StatusViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseViewHolder(inflater.inflate(R.layout.lq, parent, false)) {

    fun bind(data: ThemeTypeItem) {
        itemView.findViewById<SSImageView>(R.id.iv_image)!!.apply {
            val options = getLoadOptionForAppImageLoader()
                    .roundCornerRadius(CORNER_RADIUS)
                    .placeHolderId(R.drawable.ki)
            AppImageLoader.loadImage(options, data.imageUrl)
        }

        itemView.findViewById<SSTextView>(R.id.tv_title)!!.apply {
            text = data.title
        }

        itemView.findViewById<SSTextView>(R.id.tv_description)!!.apply {
            text = formatStats(data.followerCount, data.postCount)
        }

        // The image view is looked up again here; only the image opens the link, not the title or
        // description.
        itemView.findViewById<SSImageView>(R.id.iv_image)!!.apply {
            setOnDebounceClickListener {
                // With a null link the click does nothing and sends no click event.
                data.link?.let {
                    openUrl(it, itemView.context)

                    AggregationPageClickEvent().apply {
                        pageType = "status"
                        topicId = data.topicId
                    }.send()
                }
            }
        }

        // Sent on every bind, so a card rebound after recycling reports another show.
        AggregationTopicShowEvent("status", data.topicId).send()
    }

    /**
     * Each count is added only when non-null. For example, followers set and posts null give the
     * follower text followed by a trailing four-space gap.
     */
    private fun formatStats(followerCount: Long?, postCount: Long?): String {
        itemView.context.apply {
            return buildString {
                followerCount?.let {
                    // The raw count selects the plural form, while formatCount supplies the number
                    // shown.
                    append(resources.getQuantityString(R.plurals.e, it.toInt(), AppViewUtils.formatCount(this@apply, it)))
                    append("    ")
                }
                postCount?.let {
                    append(resources.getQuantityString(R.plurals.d, it.toInt(), AppViewUtils.formatCount(this@apply, it)))
                }
            }
        }
    }

    companion object {
        /**
         * Computed once, when the companion is first used, as the pixel size of 6 dp from the
         * application context.
         */
        val CORNER_RADIUS = DimensionUtils.dpToPx(6, BaseApplication.instance)
    }
}
