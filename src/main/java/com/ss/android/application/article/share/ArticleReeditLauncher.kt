/*
 * Turns an existing Article into re-edit parameters and opens the UGC publish flow with them.
 * canEditArticle decides whether editing is offered, and openReedit (reached directly or through
 * openReeditFromPosition) builds the tracking helper, the media list, the title with its rich
 * spans and the permission. It then hands them to UgcRouter. The private helpers are plain
 * conversions used only by openReedit.
 */
package com.ss.android.application.article.share

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.ugc.UgcConfigService
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.params.UgcPublishReeditParams
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.ss.android.application.article.article.Article
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.RichContentUtils
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.UrlListItem
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.toJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object ArticleReeditLauncher {

  @JvmStatic
  fun canEditArticle(article: Article): Boolean {
    val ugcEnable = ServiceFactory.getService(UgcConfigService::class.java).isEnabled
    // All three checks must pass: the UGC config switch, the article's edit permission, and a
    // class matching one of five names ignoring case, so "video" or "GALLERY GIF" qualify.
    return ugcEnable && article.mHasEditPerm &&
        (article.mArticleClass.equals(
          "Gallery", true
        ) || article.mArticleClass.equals(
          "Video", true
        ) || article.mArticleClass.equals(
          "Article", true
        ) || article.mArticleClass.equals(
          "Slide", true
        ) || article.mArticleClass.equals(
          "Gallery Gif", true
        ))
  }

  private fun buildVideoMedia(article: Article): List<MediaItem> {
    val videoModel = article.mVideo
    // An article with no video model yields an empty media list rather than failing.
    return if (videoModel != null) {
      // Only the large image's URL list is passed for the cover; no size is given here, unlike the
      // gallery images.
      val image =
        BzImage(article.mLargeImage.mUrlList.map { UrlListItem(it) }.toMutableList())
      return listOf(MediaItem.createVideo(videoModel.toJson(), image))
    } else {
      emptyList()
    }
  }

  private fun buildGalleryMedia(article: Article): List<MediaItem> {
    // A null gallery gives an empty list; an entry without imageInfo still becomes an image, with
    // no URLs and a size of 0x0.
    return article.mGallery?.mapNotNull {
      val imageInfo = it.imageInfo
      val urlList = imageInfo?.mUrlList ?: emptyList()
      val imageUrlList =
        (if (imageInfo != null && urlList != null) urlList.map { url -> UrlListItem(url) } else emptyList())
      val image = BzImage(
        imageUrlList.toMutableList(),
        null,
        imageInfo?.mWidth ?: 0,
        imageInfo?.mHeight ?: 0
      )
      MediaItem.createImage(image)
    } ?: emptyList()
  }

  private fun convertTitleSpans(
    rawTitle: String,
    richSpan: RichSpan?,
    logExtra: JSONObject
  ): Pair<String, ArrayList<TitleRichContent>> {
    // A trailing space is appended unless the title is empty or already ends in one, so "Hi"
    // becomes "Hi ". Span offsets stay valid because nothing before the end shifts.
    val title = if (rawTitle.endsWith(" ") || rawTitle.isEmpty()) {
      rawTitle
    } else {
      "$rawTitle "
    }

    val titleSpans = arrayListOf<TitleRichContent>()
    // Without a rich span the padded title is returned with no spans.
    richSpan ?: return title to titleSpans
    richSpan.items?.forEach { item ->
      try {
        when (item.type) {
          // Type 1 text is sliced from the padded title. For example, title "Hi @bob " with start
          // 3 and length 4 gives "@bob".
          1 -> titleSpans.add(
            TitleRichContent(
              title.substring(item.start, item.start + item.length),
              1,
              item.start,
              item.length,
              item.userId ?: 0L,
              null,
              item.topicItemId
            )
          )
          // span types 0 and 2 are both published as type 2
          0, 2 -> titleSpans.add(
            TitleRichContent(
              title.substring(item.start, item.start + item.length),
              2,
              item.start,
              item.length,
              item.userId ?: 0L,
              null,
              item.topicItemId
            )
          )
          // Type 3 keeps the item's own text instead of slicing the title, and is only added when
          // start and length are not negative. Its URL preview is converted when present.
          3 -> {
            if (item.start >= 0 && item.length >= 0) {
              titleSpans.add(TitleRichContent(
                item.text,
                3,
                item.start,
                item.length,
                item.userId ?: 0L,
                item.urlPreviewInfo?.let { url -> RichContentUtils.convertPreview(url) },
                item.topicItemId
              ))
            }
          }
          else -> {
          }
        }
      } catch (e: java.lang.StringIndexOutOfBoundsException) {
        // A span whose range falls outside the title is reported with the group and item ids and
        // dropped. The try sits inside forEach, so the remaining spans are still converted.
        ErrorReporter.report(IllegalArgumentException("IMPORTANT: Convert Span Failed: $logExtra", e))
      }
    }
    return title to titleSpans
  }

  @JvmStatic
  fun openReeditFromPosition(
    activity: FragmentActivity,
    article: Article,
    pos: DetailActionParams,
    helper: EventParamHelper
  ) {
    // Both navigation bar action types report the click as "navigation_bar"; every other position
    // reports "buzz_card_more".
    openReedit(
      activity,
      article,
      if (setOf(
          EventDefine.EventTypes.NAVIGATION_BAR.value,
          EventDefine.EventTypes.NAVIGATION_BAR_ALT.value
        ).contains(pos.actionType)) {
        "navigation_bar"
      } else {
        "buzz_card_more"
      },
      helper
    )
  }

  @JvmStatic
  fun openReedit(
    activity: FragmentActivity,
    article: Article,
    clickBy: String,
    from: EventParamHelper?
  ) {
    // One timestamp serves as both the page-enter start time and the trace start time, so both
    // measurements begin at the same instant.
    val startTime = SystemClock.elapsedRealtime()
    val helper = EventParamHelper(from, "edit_art").apply {
      put("ugc_publish_page_enter_from", clickBy)
      putLong("ugc_publish_page_enter_start_time", startTime)
      put("ugc_publish_type", UgcType.ARTICLE_EDIT.publishType)
      put("ugc_click_by", clickBy)
      putLong("ugc_trace_start_time", startTime)
    }

    val medias: List<MediaItem> = article.run {
      when {
        // Gallery and GIF gallery are tested before video; any other article type is opened with
        // no media.
        isGallery || isGifGallery -> buildGalleryMedia(this)
        isVideo -> buildVideoMedia(this)
        else -> emptyList()
      }
    }

    // The rich title is used unless it is null or blank, so "  " falls back to mTitle.
    val rawTitle = article.mRichTitle?.takeIf { it.isNotBlank() } ?: article.mTitle

    val logExtra = JSONObject().apply {
      put("group_id", article.mGroupId)
      put("item_id", article.mItemId)
    }

    val (title, titleSpans) = convertTitleSpans(
      rawTitle,
      article.mRichSpan,
      logExtra
    )

    // A missing group permission is replaced by a freshly constructed default.
    val permission = article.groupPermission ?: BuzzGroupPermission()
    val params = UgcPublishReeditParams(
      article.mGroupId,
      article.mItemId,
      article.mArticleClass,
      article.mSource,
      UgcTitleBean(title, titleSpans),
      permission,
      true,
      medias.map { EffectMediaItem(it) }
    )
    // The router call is launched on the IO dispatcher, so openReedit returns before the publish
    // page opens.
    GlobalScope.launch(ThreadPools.ioDispatcher()) {
      ServiceFactory.getService(UgcRouter::class.java)
        .openPublish(
          activity,
          UgcTraceParams(ugcType = UgcType.ARTICLE_EDIT, clickBy = clickBy),
          params,
          helper,
          UgcRouterParams()
        )
    }
  }
}
