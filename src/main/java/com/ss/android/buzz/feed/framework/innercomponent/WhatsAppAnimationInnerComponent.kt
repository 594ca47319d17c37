/*
 * Ties an animation helper to the main feed page's lifecycle and list scrolling. On resume it
 * pushes a label string, the share icon, a second drawable and a colour into the helper's config.
 * onSaveEvent installs a scroll listener on the event's RecyclerView that forwards scroll state
 * only while the fragment is visible to the user. On pause, all helper state is cleared.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationHelper
import com.ss.android.buzz.section.interactionbar.label.ActionBarDrawables
import id.co.quavinia.R

class WhatsAppAnimationInnerComponent(private val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    /**
     * Read once at construction. If the fragment has no context then, this stays null and onResume
     * never configures the helper.
     */
    private val context: Context? = fragment.context
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        WhatsAppAnimationHelper.clearAll()
    }

    private fun replaceScrollListener(view: RecyclerView) {
        // Removing the previous listener first means repeated save events for the same view don't
        // stack duplicate callbacks.
        val temp = scrollListener
        if (temp != null) {
            view.removeOnScrollListener(temp)
        }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (fragment.isVisibleToUser()) {
                    WhatsAppAnimationHelper.onScrollStateChanged(newState, recyclerView)
                }
            }
        }
        view.addOnScrollListener(scrollListener!!)
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        replaceScrollListener(action.recyclerViewAbs)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        context?.let {
            val shareDrawable = ActionBarDrawables.getShareIcon(it.resources)
            WhatsAppAnimationHelper.putConfig(0, it.getResources().getString(R.string.af4),
                    shareDrawable, it.getResources().getDrawable(R.drawable.nl), it.getResources().getColor(R.color.g3), it.getResources().getColor(R.color.g3))
        }
    }
}
