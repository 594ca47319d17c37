/*
 * Shows one video-list entry and handles taps on it. bind first writes the item's statistics into
 * the holder's helper. It then fills the duration, title, cover and avatar, installs a click
 * handler, reports the section as shown and registers the root layout for impressions. A tap binds
 * the section presenter, opens the media viewer with the batch cache registered under a fresh id,
 * and sends a group click event. The same helper serves every item this holder shows, so every
 * stats key written in fillStatistics is overwritten on each bind, except impr_id when the new
 * value is 0.
 */
package com.ss.android.buzz.feed.videolist.view

import android.content.Context
import android.view.View
import androidx.collection.LongSparseArray as d
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionRelativeLayout
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.videolist.model.VideoListItemModel
import com.ss.android.buzz.feed.videolist.section.VideoListSectionCallback
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.buzz.profile.album.AlbumDataFetcherName
import com.ss.android.framework.imageloader.base.request.Priority
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import com.ss.ttvideoframework.util.TimeFormatUtils as TimeUtils
import id.co.quavinia.R
import java.util.Locale

class BuzzVideoItemViewHolder(
    val view: View,
    val helper: EventParamHelper,
    private val listener: VideoListSectionCallback,
    val impressionGroup: ImpressionGroup,
    val impressionManager: ImpressionBase,
    private val batchCache: d<ArticleModel>
) : RecyclerView.ViewHolder(view) {

    fun bind(model: VideoListItemModel) {
        fillStatistics(model)
        val context = view.context
        // A missing article or video gives 0, which hides the label. The label's visibility is set
        // in both branches because the holder is reused for other items.
        val duration = model.article?.video?.duration ?: 0
        if (duration > 0) {
            view.requireViewById<SSTextView>(R.id.card_duration).visibility = View.VISIBLE
            // The duration is multiplied by 1000 before formatting, so a duration of 75 is passed
            // as 75000.
            view.requireViewById<SSTextView>(R.id.card_duration).text = TimeUtils.formatDuration(duration * 1000)
        } else {
            view.requireViewById<SSTextView>(R.id.card_duration).visibility = View.GONE
        }
        // The literal "title" is shown when the article or its title is null.
        view.requireViewById<SSTextView>(R.id.card_title).text = model.article?.title ?: "title"

        view.requireViewById<SSImageView>(R.id.card_video).let {
            // 6 dp is converted to pixels for the corner radius. The cover is requested at
            // immediate priority and shows a placeholder until it loads.
            it.placeholder(R.drawable.w1).roundedCorner(DimensionUtils.dpToPx(6, context))
                .setPriority(Priority.IMMEDIATE)
            AppImageLoader.loadImage(it, model.article?.largeCoverUrl)
        }

        view.requireViewById<SSImageView>(R.id.card_user).placeholder(R.drawable.a0y).circleCrop().let {
            AppImageLoader.loadImage(it, model.article?.user?.avatar)
        }

        // A new listener is set on every bind, so a tap always acts on the model that is currently
        // bound.
        view.setOnClickListener(object : DebouncedClickListener(
            DebouncedClickListener.DEFAULT_INTERVAL
        ) {
            override fun doClick(v: View?) {
                v?.let {
                    // The presenter is bound before the viewer opens, and the click event is sent
                    // last.
                    listener.bindSectionPresenter(model)
                    openMediaViewer(model)
                    sendClickEvent(context)
                }
            }
        })
        // This runs on every bind, including rebinds of recycled holders.
        listener.onSectionShow()
        impressionManager.bindMonitor(
            impressionGroup,
            model,
            view.findViewById<ImpressionRelativeLayout>(R.id.card_item_root)
        )
    }

    private fun sendClickEvent(context: Context) {
        EventDispatcher.sendEventInContext(context, BuzzEvents.GroupClick(helper))
    }

    private fun openMediaViewer(model: VideoListItemModel) {
        // A missing article or user gives id 0.
        val feedModelId = model.article?.groupId ?: 0L
        val userId = model.article?.user?.userId ?: 0L
        val categoryName = helper.getString("category_name") ?: ""
        // The media viewer reads the current batch back through this cache id
        val cacheId = ArticleCache.generateRandomId()
        // A new random id is generated on every tap, so each opening of the viewer registers its
        // own cache entry.
        ArticleCache.putHolder(cacheId, batchCache)

        openUrl("//buzz/mediaviewer", view.context) {
            StatisticBundleHelper.putEventParams(this, helper)
            putLong("extra_data", feedModelId)
            // The adapter position is read when the tap happens, not when the item was bound.
            putInt("extra_positon", adapterPosition)
            putBoolean("extra_action", false)
            putString("extra_batch_cache_id", cacheId)
            putLong("data_fetcher_key", model.fetcherKey ?: 0L)
            putString("category_name", categoryName)
            putString(
                "album_fetcher_name",
                AlbumDataFetcherName.FETCHER_VIDEO_LIST_CARD.name
            )
            // The user id is sent as a string, which is "0" when it is missing.
            putString("user_id", userId.toString())
        }
    }

    private fun fillStatistics(model: VideoListItemModel) {
        // The item is always logged as an original post: root_gid repeats group_id, repost_level
        // is 0 and is_repost_article_class is false.
        helper.putLong("group_id", model.article?.groupId ?: 0L)
        helper.putLong("item_id", model.article?.itemId ?: 0L)
        helper.putLong("item_id", model.article?.itemId ?: 0L)
        helper.putBoolean("is_repost_article_class", false)
        // Lowercasing with Locale.ENGLISH keeps the result the same on every device locale, for
        // example the Turkish dotless i.
        helper.putString(
            "article_class",
            model.article?.articleClass?.toLowerCase(Locale.ENGLISH)
        )
        helper.putString(
            "root_article_class",
            model.article?.articleClass?.toLowerCase(Locale.ENGLISH)
        )
        helper.putLong("root_gid", model.article?.groupId ?: 0L)
        helper.putInt("repost_level", 0)
        // An impr_id of 0 is not written, but a null article still passes this check and writes 0.
        if (model.article?.imprId != 0L) {
            helper.putLong("impr_id", model.article?.imprId ?: 0L)
        }
        helper.putString("log_pb", model.article?.logPb)
        helper.putLong("media_id", model.article?.mediaId ?: 0L)
        helper.putString("media_name", model.article?.sourceName)
        // author_id is null when the user or the user id is missing.
        helper.putString(
            "author_id",
            model.article?.user?.userId?.let { it.toString() }
        )
    }
}
