/*
 * Builds and binds a card section that shows an article's meta-info row above a tag row, both
 * stacked in one vertical LinearLayout that becomes the section's renderer. The init block builds
 * the views once, taking instances from ViewCacheStats when it has them and counting each hit or
 * miss. Four DataProvider inner classes each pair a companion key with a value type. onBind reads
 * them to fill the tag row from a TagInfo, set the row's visibility, and pass location and
 * challenge data to the meta-info row. setEventParamHelper must run before onBind, because the
 * helper is lateinit and onBind reads it.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.LocationInfo
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.section.placeholder.OpenUrlEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.DebugUtils
import id.co.quavinia.R

class CardTagSection(context: Context): JigsawSection() {
    /**
     * Supplies the TagInfo stored under tagDataKey. onBind reads it through value, while the other
     * three providers are read through valueOrDefault.
     */
    inner class TagInfoState: DataProvider<TagInfo>() {
        override val key: String = CardTagSection.tagDataKey
        override val dataType: Class<TagInfo> = TagInfo::class.java
    }

    inner class HideTagState: DataProvider<Boolean>() {
        override val key: String = CardTagSection.hideTagKey
        override val dataType: Class<Boolean> = Boolean::class.java
    }

    /**
     * Supplies the LocationInfo stored under locationInfoKey, which onBind passes to bindChallenge
     * even when it is null.
     */
    inner class TagDataState: DataProvider<LocationInfo>() {
        override val key: String = CardTagSection.locationInfoKey
        override val dataType: Class<LocationInfo> = LocationInfo::class.java
    }

    inner class ChallengeState: DataProvider<BuzzChallenge>() {
        override val key: String = CardTagSection.challengeKey
        override val dataType: Class<BuzzChallenge> = BuzzChallenge::class.java
    }

    /**
     * Set through setEventParamHelper. Reading it before then, as onBind does for comments and the
     * challenge, throws UninitializedPropertyAccessException.
     */
    private lateinit var mEventParamHelper: EventParamHelper
    val tagInfoState = TagInfoState()

    val hideTagState = HideTagState()

    val tagDataState = TagDataState()

    val challengeState = ChallengeState()

    private lateinit var metaInfoViewGroup: BuzzArticleMetaInfoViewGroup
    private lateinit var tagView: BuzzArticleTagCellView

    init {
        // Start time for the construction cost, which is logged at the end of init when the
        // ApplicationProvider service reports debug.
        val currentTimeMillis = System.currentTimeMillis()
        val contentLayout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Children and padding are not clipped, so content that draws outside either row's
            // bounds stays visible.
            clipChildren = false
            clipToPadding = false
            orientation = LinearLayout.VERTICAL
        }

        // Reuse a pre-created view from the cache when available, otherwise create a new one
        var metaInfoView: View? = ViewCacheStats.obtainView(BuzzArticleMetaInfoViewGroup::class.java)
        if (metaInfoView != null) {
            DebugUtils.isDebug()
            ViewCacheStats.counter.hitCount.incrementAndGet()
        } else {
            metaInfoView = BuzzArticleMetaInfoViewGroup(context)
            ViewCacheStats.counter.missCount.incrementAndGet()
            DebugUtils.isDebug()
        }
        // The cached or new view is cast and always given fresh layout params (full width, wrap
        // height, 12dp top margin), so a reused view gets this layout regardless of what it had
        // before.
        metaInfoViewGroup = (metaInfoView as BuzzArticleMetaInfoViewGroup).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, DimensionUtils.dip2Px(12, context).toInt(), 0, 0)
            }
            id = R.id.meta_info_view
        }
        // Added first, so the meta-info row sits above the tag row in the vertical layout.
        contentLayout.addView(metaInfoViewGroup)

        var tagCellView: View? = ViewCacheStats.obtainView(BuzzArticleTagCellView::class.java)
        if (tagCellView != null) {
            DebugUtils.isDebug()
            ViewCacheStats.counter.hitCount.incrementAndGet()
        } else {
            tagCellView = BuzzArticleTagCellView(context)
            ViewCacheStats.counter.missCount.incrementAndGet()
            DebugUtils.isDebug()
        }
        tagView = (tagCellView as BuzzArticleTagCellView).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Margins are 16dp on the left and right, 8dp on top, and none on the bottom.
                setMargins(DimensionUtils.dip2Px(16, context).toInt(), DimensionUtils.dip2Px(8, context).toInt(), DimensionUtils.dip2Px(16, context).toInt(), 0)
            }
            id = R.id.tag_view
        }
        contentLayout.addView(tagView)

        setSectionRenderer(SectionView(contentLayout))
        if (ServiceFactory.getService(ApplicationProvider::class.java).isDebug()) {
            ALog2.i("JigsawSection", "$this, cost ${System.currentTimeMillis() - currentTimeMillis}")
        }
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        mEventParamHelper = eventParamHelper
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // A null value leaves the tag row's visibility unchanged, true hides the row, and false
        // shows it.
        val isHideTag = hideTagState.valueOrDefault
        if(isHideTag != null)
            tagView.setViewVisible(!isHideTag)

        val tagInfo = tagInfoState.value
        // simpleMode varies by call: false for publish time and view count, true for vote count.
        tagView.bindPublishTime(tagInfo.id, tagInfo.groupId, tagInfo.formatPublishTime, simpleMode = false)
        tagView.bindTag(author = tagInfo.author)
        // The vote count gets fixed arguments rather than any field of TagInfo.
        tagView.bindVoteCount(
            voteCount = -1,
            followRecommendReason = "",
            simpleMode = true
        )
        tagView.bindViewCount(
            position = tagInfo.timestamp,
            formatImpressionCout = tagInfo.formatImpressionCount,
            simpleMode = false,
            showLocation = tagInfo.isShowLocation
        )
        // A tap on the super topic is forwarded through dispatchAction as an OpenUrlEvent that
        // carries the callback's argument.
        tagView.bindSuperTopic(
            superTopicPreview = tagInfo.superTopicPreview,
            doOpenUrl = {
                dispatchAction(OpenUrlEvent(it))
            }
        )
        // lifecycleOwnerOrNull may be null and is passed on as it is.
        tagView.bindStarComments(
            comments = tagInfo.comments,
            eventParamHelper = mEventParamHelper,
            lifecycleOwner = lifecycleOwnerOrNull
        )
        // Either value may be null. bindChallenge receives both as read, along with the event
        // helper.
        val locationInfo = tagDataState.valueOrDefault
        val challenge = challengeState.valueOrDefault
        metaInfoViewGroup.bindChallenge(locationInfo, challenge, mEventParamHelper)
    }

    companion object {
        /**
         * Keys under which the host stores this section's data. Each DataProvider inner class
         * reads exactly one of them.
         */
        val hideTagKey = "buzz_card_content_hide_tag"
        val tagDataKey = "buzz_card_content_tag_data"
        val locationInfoKey = "buzz_card_content_location_info"
        val challengeKey = "buzz_card_content_buzz_challenge"
    }
}
