/*
 * Hooks a feed page into the Diwali entrance: each save event calls initDiwaliActivity, which,
 * only inside the main activity, waits 4000 ms on the IO pool and, if the Diwali config is
 * enabled, fetches the activity-scoped EntranceViewModel into entrance. A scroll listener added
 * then to the recycler view sets entrance's feedScrolled to true whenever the user starts
 * dragging.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.home.tabs.MainTabDelegate
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.NearbySpModel
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.ug.entrance.EntranceViewModel
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiwaliInnerComponent(
    private val fragment: MainFeedFragment,
    mainFeedEventManager: FeedEventManager
) : FragmentComponent(mainFeedEventManager) {
    private var entrance: EntranceViewModel? = null
    /**
     * Captured at construction, so a fragment not yet attached leaves this null and
     * initDiwaliActivity does nothing.
     */
    private val activity: FragmentActivity? = fragment.activity

    companion object

    private fun initDiwaliActivity() {
        val activity = this.activity
        if (activity != null) {
            val isMainActivity = ServiceFactory.getService(MainTabDelegate::class.java).isMainActivity(activity)
            if (isMainActivity) {
                // Runs in the fragment's coroutine scope, so the 4000 ms wait ends if that scope
                // is cancelled first.
                fragment.launch(ThreadPools.io()) {
                    delay(4000L)
                    // The config is read after the wait, so a change made during those 4 s still
                    // counts.
                    if (NearbySpModel.diwaliConfig.value.isEnabled) {
                        entrance = ViewModelProviders.of(activity).get(EntranceViewModel::class.java)
                        // Read after the delay; if the recycler view is gone by then, no listener
                        // is added.
                        val view: RecyclerView? = recyclerView
                        view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                // the user started dragging the feed
                                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                    // Fires on every drag start, not only the first; a null
                                    // entrance skips it.
                                    entrance?.feedScrolled?.setValue(true)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        initDiwaliActivity()
    }
}
