/*
 * Puts the draft box entrance at the head of a profile feed. When the component is enabled,
 * onEnabledEvent checks that the feed's user is the bound account, registers the card's binder,
 * then observes UgcDraftApi's draft count and swaps the shown card whenever the count changes.
 * Provider creates the component under the name DraftComponent gives.
 */
package com.ss.android.article.ugc.draft.entrance.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.MainFeedComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.createComponent
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.draft.DraftComponent
import com.ss.android.article.ugc.draft.UgcDraftApi
import com.ss.android.article.ugc.draft.entrance.card.DraftEntranceCard
import com.ss.android.article.ugc.draft.entrance.card.DraftEntranceCardViewBinder
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * The draft component of the user's own post feed (the name FeedDraftComponent gives it): while
 * the user keeps drafts, a DraftEntranceCard with their count heads the feed.
 */
class UgcDraftFeedComponent(private val fragment: MainFeedFragment, feedEventManager: FeedEventManager) :
    FragmentComponent(feedEventManager) {

    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)
        // A profile feed's category parameter is its user.
        val userId = fragment.requestParams?.engineParam?.categoryParameter?.toLongOrNull() ?: return
        // Only an enabled event on the bound account's own profile goes further.
        if (!action.enabled || !AccountServiceHolder.accountService.isAccountBound(userId)) return
        fragment.feedAdapter().registerBinder(DraftEntranceCard::class.java, DraftEntranceCardViewBinder())
        // The observer follows the fragment's lifecycle and stops when the fragment is destroyed;
        // if draftCountLiveData is null, no card is ever shown.
        ServiceFactory.getService(UgcDraftApi::class.java).draftCountLiveData?.observe(fragment, Observer { count ->
            val shown = fragment.feedAdapter().visibleItems.filterIsInstance<DraftEntranceCard>()
            // Nothing changes when exactly one card is shown and its count matches: a shown card
            // of 2 and a count of 2 return here, while a count of 3 removes that card and inserts
            // a card of 3.
            if (shown.singleOrNull()?.count == count) return@Observer
            fragment.feedDataManager().removeItems(shown)
            // A count of 0 or less only removes any shown cards, so the feed shows no entrance.
            if (count > 0) fragment.feedDataManager().insertItems(listOf(DraftEntranceCard(count)), 0, 0)
        })
    }

    @ServiceBinding(MainFeedComponent::class)
    class Provider : MainFeedComponent {
        /**
         * Both the name and the component come from the draft module's services.
         */
        override fun getComponentName(): String? = ServiceFactory.getService(DraftComponent::class.java).componentName

        override fun create(
            lifecycleOwner: MainFeedFragment,
            viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
            feedEventManager: FeedEventManager
        ): FragmentComponent = createComponent(lifecycleOwner) { UgcDraftFeedComponent(lifecycleOwner, feedEventManager) }
    }
}
