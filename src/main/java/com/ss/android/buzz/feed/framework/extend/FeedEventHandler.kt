/*
 * Applies event-bus messages to a main-feed fragment's feed engine by removing, inserting or
 * updating cards. Every handler does nothing while the fragment is paused. Otherwise it finds the
 * affected cards by group id, position key or item id and changes them in one of two ways. Either
 * it edits the card or its article in place, calls refresh and passes the card back through
 * updateItem, or it passes cards to deleteItems, removeItemsByIds or insertItems. Insert positions
 * come from the adapter's visible items, offset by pinned and draft cards, and bindEditedArticle
 * copies an edit event's content into an existing card.
 */
package com.ss.android.buzz.feed.framework.extend

import android.widget.Toast
import com.bytedance.i18n.android.feed.engine.model.FeedCard as FeedCard2
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.service.feed.lifecycle.FeedItemsAction
import com.bytedance.i18n.business.service.mediarepost.CategoryNormalizer
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.service.QuickSendTaskManager
import com.ss.android.article.ugc.draft.UgcDraftApi
import com.ss.android.article.ugc.event.ArticleEditedEvent
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.card.babe.admob.AdmobItemKey
import com.ss.android.buzz.card.babe.admob.AdmobNativeAd2
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.BuzzRefreshEvent
import com.ss.android.buzz.eventbus.CardListEvent
import com.ss.android.buzz.eventbus.DeleteCardsEvent
import com.ss.android.buzz.eventbus.DropArticleEvent
import com.ss.android.buzz.eventbus.PollUpdateEvent
import com.ss.android.buzz.eventbus.RefreshPositionsEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.FeedUtils
import com.ss.android.buzz.util.extensions.applyCommentEvent
import com.ss.android.buzz.util.extensions.applyCommentUpdate
import com.ss.android.buzz.util.extensions.applyFlagEvent
import com.ss.android.buzz.util.extensions.applyShareEvent
import com.ss.android.buzz.util.extensions.applyStateEvent
import com.ss.android.buzz.util.extensions.applyToggleEvent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.util.RelativeTimeFormatter
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedEventHandler(@JvmField var feedFragment: MainFeedFragment) {

    fun getFeedFragment() = feedFragment

    //region eventbus
    // New cards go right after the last 404-type cell or quick-send cell.
    private fun computeInsertPosition(pos: Int): Int {
        // The scan runs over the adapter's visible items, which are not the engine's card list,
        // and goes from the end so the last matching cell decides the position.
        val cellList = feedFragment.cardAdapter?.getVisibleItems().orEmpty()
        for (i in cellList.indices.reversed()) {
            val cell = cellList[i]
            // Because && binds tighter than ||, a QuickSendTaskManager entry matches whatever its
            // cell type is.
            if (cell is JigsawCellModel && cell.cellType == 404L || cell is QuickSendTaskManager) {
                // Example: five visible items with the last match at index 2 and pos 1 give 2 + 1
                // + 1 = 4.
                return i + 1 + pos
            }
        }

        // With no match the result is just pos, so new cards go at the top offset by the event
        // position.
        return -1 + 1 + pos
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCardsEvent(event: DeleteCardsEvent) {
        //过滤垂类
        if (feedFragment.isPaused || !event.categories.contains(feedFragment.engine.engineParam.category)) {
            return
        }
        // Only the listed card ids are removed, and ids that are not in the engine are passed
        // along unchanged.
        feedFragment.engine.removeItemsByIds(event.cardIds)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideAdCardEvent(event: AdmobItemKey) {
        if (feedFragment.isPaused) {
            return
        }
        // The position is looked up by the ad's unique key, and a null result means the ad is not
        // in this feed.
        val index = feedFragment.engine.getPositionByKey(event.uniqueId) ?: return
        val feedCell = feedFragment.engine.getItemsByPositions(listOf(index))
        if (feedCell.isEmpty()) {
            return
        }
        val inputData = feedCell[0]
        // Both the type and the item id must match, so a card that has moved into that position in
        // the meantime is not deleted.
        if (inputData is AdmobNativeAd2 && inputData.id == event.itemId) {
            feedFragment.engine.deleteItems(listOf(inputData))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideCardEvent(event: BuzzRefreshEvent) {
        if (feedFragment.isPaused) {
            return
        }

        val list  = arrayListOf<Long>()
        list.add(event.groupId)

        // A card carried by the event takes precedence, and only without one is the engine
        // searched by group id.
        val feedCard = when {
            event.card != null -> event.card
            else -> feedFragment.engine.getItemsByIds(list).firstOrNull()
        }

        // The id check also applies to a card supplied by the event, so a card from another group
        // is ignored.
        if (feedCard is FeedCard2 && feedCard.id == event.groupId) {
            val removeList = arrayListOf<JigsawCellModel>()
            removeList.add(feedCard)
            feedFragment.engine.deleteItems(removeList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleEdited(event: ArticleEditedEvent) {
        if (feedFragment.isPaused) {
            return
        }

        val list  = arrayListOf<Long>()
        list.add(event.groupId)

        // Only the first engine card with the edited group id is updated.
        val feedCard = feedFragment.engine.getItemsByIds(list).firstOrNull()
        if (feedCard !is FeedCard2) {
            return
        }

        feedCard.let {
            // The article is mutated before refresh so the refreshed card reflects the new title,
            // spans and permissions.
            bindEditedArticle(it, event)
            it.refresh()
            feedFragment.engine.updateItem(feedCard, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(deleteEvent: ArticleDeleteEvent) {
        // The engine's category is normalized before comparing it with the fragment's categoryId,
        // and only deletions flagged isDeleted are applied.
        val categoryId = CategoryNormalizer.resolveCategory(feedFragment.engine.engineParam.category)
        if (!feedFragment.isPaused
            && deleteEvent.isDeleted
            && feedFragment.categoryId == categoryId
        ) {
            feedFragment.engine.removeItemsByIds(listOf(deleteEvent.itemId.toLong()))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFeedByPositions(event: RefreshPositionsEvent) {
        if (feedFragment.isPaused) {
            return
        }

        val list  = arrayListOf<Long>()
        list.add(event.groupId)

        val feedCard = feedFragment.engine.getItemsByIds(list).firstOrNull()
        if (feedCard !is FeedCard2) {
            return
        }

        feedCard.let {
            // The article is compared by identity (===), so the card refreshes only when the event
            // carries the very object the card holds, not an equal copy.
            if (it.id == event.groupId && it.article === event.article) {
                it.refresh()
                feedFragment.engine.updateItem(feedCard, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPollCardState(event: PollUpdateEvent) {
        if (feedFragment.isPaused) {
            return
        }

        val list  = arrayListOf<Long>()
        list.add(event.groupId)

        val feedCard = feedFragment.engine.getItemsByIds(list).firstOrNull()
        if (feedCard !is FeedCard2) {
            return
        }

        feedCard.let {
            if (it.id == event.groupId) {
                // For a repost the poll result is written to the reposted original, otherwise to
                // the card's own article.
                if (it.article.repostArticle != null) {
                    it.article.repostArticle?.let { article ->
                        article.pollInfo = event.pollInfo
                    }
                } else {
                    it.article.pollInfo = event.pollInfo
                }
                it.refresh()
                // This path passes false as the second argument, where the other update paths pass
                // true or event.needNotify.
                feedFragment.engine.updateItem(feedCard, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        if (feedFragment.isPaused) {
            return
        }

        val list  = arrayListOf<Long>()
        list.add(event.groupId)

        val engineCellList = feedFragment.engine.getItemsByIds(list)
        // Every engine card with the group id is processed, and non-FeedCard2 entries are skipped.
        engineCellList.forEachIndexed { _, cellModel ->
            if (cellModel !is FeedCard2) {
                return@forEachIndexed
            }

            // Each subtype replaces the article with the one returned by its extension, and
            // refresh and updateItem still run when no branch matched.
            when (event) {
                is BuzzEvent.DoubleClickLikeAnimEvent -> cellModel.article = cellModel.article.applyStateEvent(event)
                is BuzzEvent.ToggleEvent -> cellModel.article = cellModel.article.applyToggleEvent(event)
                is BuzzEvent.BuzzEventSubtype -> cellModel.article = cellModel.article.applyCommentEvent(event)
                is BuzzEvent.ShareEvent -> {
                    // A share is applied only while fromCache is true, and the flag is then
                    // cleared, so a second share event for the same card leaves the article
                    // unchanged.
                    if (cellModel.article.fromCache) {
                        cellModel.article = cellModel.article.applyShareEvent(event)
                        cellModel.article.fromCache = false
                    }
                }
                is BuzzEvent.FlagEvent -> cellModel.article = cellModel.article.applyFlagEvent(event)
                is BuzzEvent.CommentUpdateEvent -> cellModel.article = cellModel.article.applyCommentUpdate(event)
            }
            cellModel.let {
                it.refresh()
                feedFragment.engine.updateItem(cellModel, event.needNotify)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCardsEvent(event: CardListEvent) {
        if (feedFragment.isPaused) {
            return
        }
        // Filter current category only.
        val list = event.cards.filter { card ->
            card.categories.contains(feedFragment.engine.engineParam.category)
        }.map { card ->
            card.cell
        }

        // pos is computed up front but used only in the else branch.
        val pos = computeInsertPosition(event.position)
        if (feedFragment.categoryId == "392") {
            // For this category the cards go through the action dispatcher with the raw event
            // position instead of the computed one.
            feedFragment.actionDispatcher.dispatch(FeedItemsAction(list, event.channel?.channelName, event.position))
        } else {
            var pinCount = 0
            // Pinned posts shift the insert point only when FeedUtils reports the activity context
            // as non-empty.
            if (FeedUtils.isNotEmpty(feedFragment.activityContext)) {
                pinCount = feedFragment.engine.jigsawEngine?.cardModels?.filter { item ->
                    val feedCard = item as? FeedCard2
                    feedCard != null && feedCard.article?.myPostPinStatus == 1
                }?.size ?: 0
            }
            val hasDraftCard = ServiceFactory.getService(UgcDraftApi::class.java).hasDraftCards(feedFragment.engine.jigsawEngine?.cardModels)
            if (list.isNotEmpty()) {
                // Example: pos 2, one pinned card and a draft card give index 2 + 1 + 1 = 4, and
                // an empty filtered list inserts nothing.
                feedFragment.engine.insertItems(list, pos + pinCount + if (hasDraftCard) 1 else 0, 0)
            }
        }
    }

    /**
     * This handler runs on an event-bus background thread, not the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveDropArticleEvent(event: DropArticleEvent) {
        if (feedFragment.isPaused) {
            return
        }
        val gids = event.itemIds

        if (gids.isNullOrEmpty()) {
            return
        }

        // The engine's current state snapshot is read, and a null state leaves both lists empty.
        val engineDataList = feedFragment.engine.engineStateLiveData.value?.cardModels
        val itemsShouldBeDeleted = arrayListOf<JigsawCellModel>()
        val itemsShouldBeModified = arrayListOf<JigsawCellModel>()
        engineDataList?.filterIsInstance<FeedCard2>()?.forEach {
            // A card whose own item id is listed is flagged deleted along with its article, queued
            // for deletion, and skips the repost check.
            it.itemId?.let { itemId ->
                if (event.itemIds.contains(itemId)) {
                    (it as? FeedCard2)?.let { feedCard ->
                        feedCard.delete = true
                        feedCard.let { card ->
                            card.article?.delete = 1
                        }
                    }
                    itemsShouldBeDeleted.add(it)
                    return@forEach
                }
            }

            // Otherwise, if the card reposts a listed item, only the reposted original is flagged
            // and the card is queued for an update instead of removal.
            it.article.repostArticle?.let { item ->
                if (event.itemIds.contains(item.itemId)) {
                    item.delete = 1
                    itemsShouldBeModified.add(it)
                }
            }
        }

        if (itemsShouldBeDeleted.isNotEmpty() || itemsShouldBeModified.isNotEmpty()) {
            // The toast is shown once per event, however many cards matched.
            ToastUtils.showToast(R.string.lo, Toast.LENGTH_SHORT)
            CoroutineScope(ThreadPools.backgroundContext() as CoroutineContext).launch {
                // Updates run before deletions inside the launched coroutine.
                if (itemsShouldBeModified.isNotEmpty()) {
                    feedFragment.engine.updateItems(itemsShouldBeModified)
                }

                if (itemsShouldBeDeleted.isNotEmpty()) {
                    feedFragment.engine.deleteItems(itemsShouldBeDeleted)
                }
            }
        }
    }
    //endregion

    private fun bindEditedArticle(feedCard: FeedCard2, event: ArticleEditedEvent) {
        // The card's existing article object is mutated, so other holders of that object see the
        // edit.
        val article = feedCard.article
        article.title = event.title
        article.richTitle = event.title
        // Rich contents with a type other than 1, 2 or 3 are dropped by mapNotNull.
        article.richSpan = RichSpan(event.richContents.mapNotNull { richContent ->
            // 1: user mention, 2: topic, 3: link
            when (richContent.type) {
                1 -> {
                    val uri =
                        "sslocal://topbuzz/user_profile_v2?user_id=${richContent.userId}"
                    RichSpan.RichSpanItem(
                        uri, richContent.start, richContent.length,
                        1, userId = richContent.userId
                    )
                }
                2 -> {
                    val uri = "sslocal://buzz/topic_detail_v2?topic_id=${richContent.topicId}"
                    RichSpan.RichSpanItem(
                        uri, richContent.start, richContent.length,
                        2, topicItemId = richContent.topicId
                    )
                }
                3 -> {
                    // The link text is cut from the title by start and length, so a null title or
                    // a range past its end throws.
                    val spannableStr = event.title!!.substring(
                        richContent.start,
                        richContent.start + richContent.length
                    )
                    RichSpan.RichSpanItem(
                        spannableStr,
                        richContent.start,
                        richContent.length,
                        3,
                        urlPreviewInfo = richContent.urlPreviewInfo?.let {
                            // An invalid preview yields no preview info, and a valid one must have
                            // a non-null url and title.
                            if (!it.isValid) {
                                return@let null
                            }
                            UrlPreviewInfo(it.url!!, it.image, it.title!!)
                        })
                }
                else -> null
            }
        }.toMutableList())
        article.groupPermission = event.actionSettings
        // Each switch is on unless its permission equals 4, and enableRepost is derived from
        // commentPermission, like enableComment.
        val actionControl = ShareSwitches().apply {
            enableComment =
                event.actionSettings.commentPermission != 4
            enableShare = event.actionSettings.sharePermission != 4
            enableSave = event.actionSettings.savePermission != 4
            enableRepost =
                event.actionSettings.commentPermission != 4
        }
        article.actionControl = actionControl
        // Time is taken in seconds, and the same value sets the article's and the card's modify
        // time and the card's display text.
        val now = System.currentTimeMillis() / 1000
        article.modifyTime = now
        article.articleStatus = 2
        article.initStatus = 2
        feedCard.modifyTime = now
        feedCard.displayTime = RelativeTimeFormatter.defaultInstance.formatTime(now, true)
    }
}
