/*
 * Keeps upload-task cards in the main feed in step with the task list that UploadCardManager
 * publishes. On an enabled event the component takes the fragment's feed adapter, registers a
 * binder for UploadCardModel and starts observing the task LiveData with the fragment as owner.
 * Each emission turns the tasks that fit the current feed category into cards and compares them
 * with the upload cards already visible. New cards go in after the last cell of type 404, and
 * cards whose task is gone are removed after a 5-second delay.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.component

import androidx.lifecycle.Observer
import com.bytedance.i18n.TaskItem
import com.bytedance.i18n.android.feed.FeedListView
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCardManager
import com.bytedance.i18n.ugc.feed.impl.uploadcard.UploadCardSender
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.BuzzUploadCardBinder
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.UploadCardModel
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.SessionTimestamp
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 监听上传任务，在首页信息流中插入或移除对应的上传卡片
 * */
class UgcUploadFeedComponent(private val fragment: MainFeedFragment, feedEventManager: FeedEventManager) :
    FragmentComponent(feedEventManager)  {

    /**
     * Assigned only in onEnabledEvent. Any read before an enabled event throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FeedListView

    private fun observeUploadEntities() {
        // The observer is tied to the fragment's lifecycle, so updates arrive only while the
        // fragment is active.
        UploadCardManager.uploadCards.observe(fragment, Observer { entities ->
            updateUploadCards(entities)
        })
    }

    private fun toCard(entity: TaskItem): UploadCardModel {
        return UploadCardModel(
            entity.taskId(),
            entity.title(),
            entity.coverUrl(),
            entity.channel().channelName
        )
    }

    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        // Disable events go only to the base class, so the binder and any cards already shown stay
        // in place.
        if (!action.enabled) return
        adapter = fragment.feedAdapter()
        val binder = BuzzUploadCardBinder(fragment).apply {
            lifecycleOwner = fragment
        }
        // The binder is registered before the observer starts, so the adapter can render cards
        // inserted by the first emission.
        adapter.registerBinder(UploadCardModel::class.java, binder)
        observeUploadEntities()
    }

    private fun updateUploadCards(entities: List<TaskItem>) {
        // Snapshot of the upload cards shown now, used below to decide which cards to insert and
        // which to remove.
        val cards = adapter.visibleItems.filterIsInstance<UploadCardModel>()
        val cardsToInsert = entities.mapNotNull {
            val newCategory = UploadCardSender.toInsertCategory(it.channel())
            // A task is kept when its insert category equals the feed's category and passes
            // matchesTopic. A feed in category "521" also accepts "392" tasks that pass the topic
            // check.
            if (fragment.feedDataManager().feedParams().category == newCategory && matchesTopic(newCategory, it)) {
                toCard(it)
            } else if (fragment.feedDataManager().feedParams().category == "521"
                && newCategory == "392" && matchesTopic(newCategory, it)
            ) {
                toCard(it)
            } else {
                null
            }
        }
        // When no task matches, every visible upload card is removed after 5 seconds, so an empty
        // task list clears all cards.
        if (cardsToInsert.isNotEmpty()) {
            notifyInsertOrRemove(cards, cardsToInsert)
        } else {
            if (!cards.isNullOrEmpty()) {
                fragment.launch(ThreadPools.mainDispatcher()) {
                    delay(5000)
                    fragment.feedDataManager().removeItems(cards.toList())
                }
            }
        }
    }

    private fun notifyInsertOrRemove(
        cards: List<UploadCardModel>,
        cardsToInsert: List<UploadCardModel>
    ) {
        // Keeps cards whose cardId appears in only one list: new tasks that are not shown yet, or
        // shown cards with no matching task.
        val singletonCards = collectSingletonCards(cards, cardsToInsert)
        // Example: visible A,B and tasks B,C give singletons A,C. C is not visible, so it is
        // inserted. A is not among the tasks, so it is removed.
        val insertCards = singletonCards.filter { !cards.contains(it) }

        if (insertCards.isNullOrEmpty().not()) {
            insertUploadCards(insertCards)
        }
        fragment.launch(ThreadPools.backgroundDispatcher()) {
            // Cards found in both lists are neither inserted nor removed, so they keep their
            // position.
            val removeCards = singletonCards.filter { !cardsToInsert.contains(it) }
            if (!removeCards.isNullOrEmpty()) {
                // 等待5秒在取消，避免立即删掉
                fragment.launch(ThreadPools.mainDispatcher()) {
                    delay(5000)
                    fragment.feedDataManager().removeItems(removeCards)
                }
            }
        }
    }

    private fun insertUploadCards(cardsToInsert: List<UploadCardModel>) {
        // Reads the visible cards again so that a card added since the snapshot is not inserted
        // twice.
        val uploadCards = adapter.visibleItems.filterIsInstance<UploadCardModel>()

        val insertCard = cardsToInsert.filter { !uploadCards.contains(it) }
        val cards = fragment.feedAdapter().visibleItems
        var last = -1
        if (!insertCard.isNullOrEmpty()) {
            // 从后往前找到最后一个 cellType 为 404 的卡片，在其后插入
            cards.listIterator(cards.size).run {
                while (hasPrevious()) {
                    val item = previous()
                    if ((item as? JigsawCellModel)?.cellType == 404L) {
                        // After previous(), nextIndex() is the index of the item just returned.
                        // Example: with size 5 and the 404 cell at index 3, last becomes 3 and the
                        // insert goes at 4.
                        last = nextIndex()
                        break
                    }
                }
            }
            fragment.feedDataManager().insertItems(
                insertCard,
                last + 1,
                0
            )
        }
    }

    private fun collectSingletonCards(
        cards: List<UploadCardModel>,
        cardsToInsert: List<UploadCardModel>
    ): List<UploadCardModel> {
        // Example: ids [1,2] and [2,3] group as 1→1 card, 2→2 cards, 3→1 card. This yields the
        // cards with ids 1 and 3.
        return (cards + cardsToInsert)
            .groupBy { it.cardId() }
            .filter { it.value.size == 1 }
            .flatMap { it.value }
    }

    private fun matchesTopic(newCategory: String, taskItem: TaskItem): Boolean {
        return when (newCategory) {
            "392" -> {
                // For "392", a task passes only if the fragment has a topic_id argument equal to
                // the session timestamp or to the task's topicId. With no argument it fails; other
                // categories always pass.
                fragment.arguments?.get("topic_id")?.let { topicId ->
                    SessionTimestamp.sessionTimestamp.toString() == topicId.toString()
                            || taskItem.topicId() == topicId.toString()
                } ?: false
            }
            else -> true
        }
    }
}
