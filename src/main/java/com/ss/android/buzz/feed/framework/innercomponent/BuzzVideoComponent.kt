/*
 * Keeps video preloading and playback in step with a main feed page. When scrolling settles, the
 * list lays out, or the page is labeled visible, the component recomputes the first key view at
 * least 80% shown and hands it to ExtendedUserActionService. Each time the page becomes visible it
 * preloads media info picked by the current immersive mode, and on stop it releases the preload
 * keyed by its own hash code. onCreate registers for EventBus share events, the volume observer
 * and the visibility listener, onSaveEvent attaches the scroll listener, and onDestroy drops the
 * EventBus registration.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnLabeledEvent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.eventbus.model.ShareActionEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.findFirstKeyViewWhichShowXPercentOrNull
import com.ss.android.buzz.immersive.animation.getTag
import com.ss.android.buzz.immersive.component.BuzzImmersiveComponent
import com.ss.android.buzz.immersive.component.BuzzImmersiveVerticalComponent
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.network.AbsNetworkClient
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.utils.ApiConfig
import com.ss.android.videopreload.VideoPreloadManager
import com.ss.ttvideoframework.api.FragmentHolder
import com.ss.ttvideoframework.api.LayerEvent
import kotlin.coroutines.CoroutineContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzVideoComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {
    private val feedPage: ApiConfig = fragment.apiConfig
    private val coroutineContext: CoroutineContext = ContextHelper.coroutineContextOf(fragment)
    private val networkClient: AbsNetworkClient = AbsNetworkClient.getDefault()
    private val context: Context? = fragment.context
    /**
     * A single listener instance, so onSaveEvent can remove it and add it again by identity.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The key view is recomputed once scrolling settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updatePreloadCache()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // RecyclerView reports zero deltas when the visible range changes after a layout
            // without a scroll, so the key view is recomputed then too.
            if (dx == 0 && dy == 0) {
                updatePreloadCache()
            }
        }
    }
    /**
     * On each change to visible, media info is requested for the current immersive mode; a null
     * result means nothing is preloaded.
     */
    private var visibilityListener: VisibilityEvent = object : VisibilityEvent {
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                val mediaInfo = ServiceFactory.getService(MediaConfigProvider::class.java)
                    .getMediaInfo(getImmersiveMode())
                if (mediaInfo != null) {
                    VideoPreloadManager.preload(mediaInfo)
                }
            }
        }
    }

    companion object

    /**
     * Uses tag "first_80_key" and a 0.8 fraction to find the first key view shown at least 80%;
     * while the recycler view is null, the service receives null.
     */
    private fun updatePreloadCache() {
        val extendedUserActionService = ServiceFactory.getService(ExtendedUserActionService::class.java)
        val base = recyclerView
        extendedUserActionService.setFirstKeyView(
            if (base != null) findFirstKeyViewWhichShowXPercentOrNull(base, "first_80_key", 0.8f) else null
        )
    }

    /**
     * Compares the feed context tag with the two immersive components' simple class names; for
     * example a tag equal to BuzzImmersiveComponent's simple name gives "immerse", and any other
     * tag, including null, gives "default".
     */
    private fun getImmersiveMode(): String {
        val tag = getTag(fragment.feedContext)
        return if (tag == BuzzImmersiveVerticalComponent::class.java.simpleName) {
            "vertical_immersive"
        } else if (tag == BuzzImmersiveComponent::class.java.simpleName) {
            "immerse"
        } else {
            "default"
        }
    }

    /**
     * The observer is tied to the owner's lifecycle and sets the "video_channel" flag to true
     * exactly when the reported volume is 0, false otherwise.
     */
    private fun registerVolumeReceiver(owner: LifecycleOwner) {
        ServiceFactory.getService(ExtendedUserActionService::class.java).observeCount(owner) { volume ->
            ServiceFactory.getService(ExtendedUserActionService::class.java).setFlag("video_channel", volume == 0)
        }
    }

    /**
     * Delivered on the main thread, so media views are paused and resumed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveShareActionEvent(event: ShareActionEvent) {
        onFeedEvent(event)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // onCreate also runs for each view owner of the page: registered once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        registerVolumeReceiver(owner)
        fragment.addVisibilityListener(visibilityListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Guarded because unregistering an object that is not registered is not allowed by
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onLabeledEvent(action: OnLabeledEvent) {
        super.onLabeledEvent(action)
        // Until the recycler view is attached, labeled events change nothing here.
        if (recyclerView != null) {
            if (action.isVisible) {
                updatePreloadCache()
            }
            // Visible posts a FragmentHolder for this fragment; hidden posts a LayerEvent instead.
            if (action.isVisible) {
                EventBus.getDefault().post(FragmentHolder(fragment))
            } else {
                EventBus.getDefault().post(LayerEvent(fragment))
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The key is this component's hash code as a string.
        VideoPreloadManager.release(hashCode().toString())
    }

    /**
     * Works only when hosted by a BuzzAbsSlideCloseActivity; among its activity functions, only
     * those whose media view is focusing are paused when a share starts and resumed otherwise.
     */
    private fun onFeedEvent(event: ShareActionEvent) {
        val activity = fragment.activity as? BuzzAbsSlideCloseActivity
        if (activity != null) {
            val focusing = activity.activityFunctions.filter { it.getIsMediaViewFocusing() }
            for (item in focusing) {
                if (event.isStarted) {
                    item.pauseMediaView()
                } else {
                    item.resumeMediaView()
                }
            }
        }
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        // Removing first means repeated save events leave the listener registered once, not once
        // per event.
        action.recyclerView.removeOnScrollListener(scrollListener)
        action.recyclerView.addOnScrollListener(scrollListener)
    }
}
