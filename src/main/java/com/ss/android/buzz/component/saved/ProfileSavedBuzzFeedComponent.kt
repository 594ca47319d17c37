/*
 * Drives the saved-posts feed on a profile page. In onCreate it hooks layout inflation to the
 * section action, observes the profile fragment's refresh events and tab title, and registers on
 * EventBus. Bus refresh events only set needsRefresh, and onRefreshEvent acts on that flag once
 * the feed is visible. hasItems follows the engine state and is read lazily by the no-more footer.
 * The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.ss.android.buzz.component.saved

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.enableNoMoreFooterFunction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedSectionAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnRefreshEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.ProfileRefreshEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.setNoMoreFooter
import com.ss.android.buzz.profile.BuzzProfileLiveDataHolder
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import com.ss.android.buzz.util.extensions.findCardByGroupId
import com.ss.android.buzz.view.FeedDividerDecoration
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileSavedBuzzFeedComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) :
    FragmentComponent(feedEventManager) {

    private var buzzProfile: BuzzProfile? = null

    /**
     * Defers a reload requested while the feed may be hidden. It is set in onActionEvent and
     * cleared only after onRefreshEvent has acted on it.
     */
    private var needsRefresh: Boolean = false

    private var hasItems: Boolean = false

    init {
        // The lambda reads hasItems at call time, so the footer follows the latest engine-state
        // value rather than the value present at construction.
        fragment.feedContext.enableNoMoreFooterFunction = { hasItems }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    private fun inflateLayout(container: ViewGroup) {
        LayoutInflater.from(fragment.context)
            .inflate(R.layout.ir, container, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        // A refresh event either marks the whole feed for reload or re-processes the single card
        // that has the event's group id; a missing card is passed on as null.
        if (event is BuzzEvent.Refresh) {
            if (event.shouldRefresh()) {
                needsRefresh = true
            } else {
                fragment.processCell(fragment.feedListView?.findCardByGroupId(event.groupId))
            }
        }
    }

    /**
     * Copies the profile uid from the fragment arguments, defaulting to 0 when absent, then sets
     * fixed source and position strings used by event tracking.
     */
    private fun applyTrackingParams(fragment: MainFeedFragment) {
        fragment.arguments?.let {
            with(fragment.eventParamHelper) {
                putLong("buzz_profile_uid", it.getLong("buzz_profile_uid", 0L))
                try {
                    putLong("buzz_profile_uid", it.getLong("buzz_profile_uid", 0L))
                } catch (e: Exception) {
                }
            }
        }
        fragment.eventParamHelper.apply {
            putString("follow_source", "saved")
            putString("buzz_card_position", "position_profile")
            putString("favor_position", "channel")
            putString("enter_from", "click_favorite")
            putString("comment_click_by", "click_list_page")
        }
    }

    override fun bindView(view: View) {
        super.bindView(view)
        fragment.context?.run {
            // Pull-to-refresh is disabled, and both the start and end spinner offsets sit 50dp
            // above the top, keeping the indicator off screen.
            view.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)!!.apply {
                isEnabled = false
                setProgressViewOffset(
                    true,
                    -DimenUtils.dpToPx(this@run, 50).toInt(),
                    -DimenUtils.dpToPx(this@run, 50).toInt()
                )
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Inflation waits for the section action because the container only arrives with that
        // event.
        feedEventManager.register(FeedSectionAction::class.java) {
            inflateLayout(it.container as ViewGroup)
        }
        // The observers are attached only while an activity exists, and only if the provider
        // returns a holder.
        fragment.activity?.run {
            ServiceFactory.getService(ProfileFragmentProvider::class.java)
                .createProfileFragment(this)?.run {
                    eventState?.observe(fragment, ProfileRefreshObserver(this, this@ProfileSavedBuzzFeedComponent))
                    tabTitle?.observe(fragment, Observer {
                        // The tab title value is parsed as a long id and that item is removed from
                        // the feed; a non-numeric value makes toLong throw.
                        this@ProfileSavedBuzzFeedComponent.fragment.feedEngine.removeItemsByIds(listOf(it.toLong()))
                    })
                }

            fragment.feedEngine.engineStateLiveData.observe(fragment, Observer {
                // The count is unknown when null, and unknown counts as having items. For example,
                // count 0 gives false, while null or 3 gives true.
                hasItems = it.extendStatus.count == null || it.extendStatus.count != 0
            })
        }
        // This guard avoids registering twice, because EventBus rejects a duplicate registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        fragment.feedContext.setNoMoreFooter(true)
        applyTrackingParams(fragment)
    }

    override fun onRefreshEvent(action: OnRefreshEvent) {
        super.onRefreshEvent(action)
        // If the feed is hidden, the flag survives until a later refresh event arrives while the
        // feed is visible.
        if (!action.isHidden && needsRefresh) {
            fragment.setRefreshing(true)
            fragment.feedEngine.updateItemState(0, true)
            needsRefresh = false
        }
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        // Each save event adds another 8dp divider decoration to the given recycler view.
        fragment.requireContext().let { context ->
            action.recyclerView.addItemDecoration(FeedDividerDecoration(context).apply {
                setDividerSize(DimenUtils.dpToPx(context, 8F).toInt(), DimenUtils.dpToPx(context, 8F).toInt())
            })
        }
    }

    /**
     * Applies profile refresh events to the owning component. The profile holder is used only for
     * the log line.
     */
    class ProfileRefreshObserver(
        val profileHolder: BuzzProfileLiveDataHolder,
        val component: ProfileSavedBuzzFeedComponent
    ) : Observer<ProfileRefreshEvent> {

        override fun onChanged(t: ProfileRefreshEvent?) {
            // Null or ignored events leave the component's profile and engine parameters
            // untouched.
            if (t == null || t.isIgnored()) {
                return
            }
            component.buzzProfile = t.profile
            // The profile is stored even for blocking profiles, but their feed parameters are not
            // changed. A null profile counts as not blocking.
            if (t.profile?.isBlockingProfile != true) {
                ALog2.log("Component", "refresh user id: ${t.userId} -- profile page user id: ${profileHolder.holder.value?.profile?.userId ?: 0L}")
                // The category parameter becomes the event's user id, so later engine loads target
                // that user. The item update runs only if needsUpdate is true.
                component.fragment.feedEngine.engineParam.categoryParameter = t.userId.toString()
                if (t.needsUpdate()) {
                    component.fragment.feedEngine.updateItemState(t.groupId, false)
                }
            }
        }
    }
}
