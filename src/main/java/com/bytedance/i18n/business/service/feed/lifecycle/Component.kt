/*
 * Base for feed components: each instance subscribes one consumer to its FeedEventManager when
 * constructed, routes each received action to a typed handler by its runtime class, and forwards
 * both those bus handlers and the Lifecycle callbacks to an optional delegate. Nearly every
 * handler first calls check on the ApplicationProvider service, then forwards. onSaveEvent also
 * keeps the latest list view in recyclerView. onDestroy forwards to the delegate and then
 * unregisters the consumer, so the component stops receiving bus actions once its host is
 * destroyed.
 */
package com.bytedance.i18n.business.service.feed.lifecycle

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase
import com.ss.android.utils.ApplicationProvider

//lifecycle component
abstract class Component(val feedEventManager: FeedEventManager) : FeedLifecycleListener {
    companion object {

    }

    /** The event manager under the name some components use. */
    val eventManager: FeedEventManager
        get() = feedEventManager

    /**
     * Null until the first FeedRecyclerAction arrives, then the list from the latest one; only
     * onSaveEvent writes it.
     */
    var recyclerView: AbsArticleRecycleViewBase? = null
        private set
    /**
     * Holds at most one delegate: setCompanion replaces any earlier one, and while it is null the
     * handlers stop after the check call.
     */
    private var delegate: FeedLifecycleListener? = null

    /**
     * Actions of classes with no branch here, such as FeedItemsAction or FeedRefreshAction, fall
     * into the empty else and are dropped.
     */
    private val consumer = object : ActionConsumer<FeedAction> {
        override fun consume(action: FeedAction) {
            when (action) {
                is FooterInflateEvent -> {
                    onItemEvent(action)
                }
                is OnResumeEvent -> {
                    onResumeEvent(action)
                }
                is OnLabeledEvent -> {
                    onLabeledEvent(action)
                }
                is OnRefreshEvent -> {
                    onRefreshEvent(action)
                }
                is FeedRecyclerAction -> {
                    // FeedRecyclerAction goes to onSaveEvent, which is where recyclerView is
                    // stored.
                    onSaveEvent(action)
                }
                is FeedBindViewAction -> {
                    bindView(action.view)
                }
                is FeedItemEvent -> onFeedEvent(action)
                is OnEnabledEvent -> onEnabledEvent(action)
                is FeedDataAction -> onSelectEvent(action)
                is OnHideEvent -> onHideEvent(action)
                is OnShowEvent -> onShowEvent(action)
                is OnPauseEvent -> onPauseEvent(action)
                is OnCreateEvent -> onCreateEvent(action)
                else -> {
                }
            }
        }
    }

    /**
     * Passing a new companion drops the previous one, and no earlier events are replayed to it.
     */
    fun setCompanion(companion: FeedLifecycleListener) {
        delegate = companion
    }

    override fun onResumeEvent(action: OnResumeEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onResumeEvent(action)
    }

    override fun onLabeledEvent(action: OnLabeledEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onLabeledEvent(action)
    }

    override fun onRefreshEvent(action: OnRefreshEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onRefreshEvent(action)
    }

    /**
     * A subclass overriding this should call super, or recyclerView is never set and the delegate
     * misses the action.
     */
    override fun onSaveEvent(action: FeedRecyclerAction) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        // Stored before forwarding, so the delegate, and a subclass after its super call, already
        // see the new list.
        recyclerView = action.recyclerViewAbs
        delegate?.onSaveEvent(action)
    }

    override fun onItemEvent(action: FooterInflateEvent) {
        delegate?.onItemEvent(action)
    }

    override fun bindView(view: View) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.bindView(view)
    }

    override fun onFeedEvent(action: FeedItemEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onFeedEvent(action)
    }

    override fun onSelectEvent(action: FeedDataAction) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onSelectEvent(action)
    }

    override fun onPauseEvent(action: OnPauseEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onPauseEvent(action)
    }

    override fun onEnabledEvent(action: OnEnabledEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onEnabledEvent(action)
    }

    override fun onShowEvent(action: OnShowEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onShowEvent(action)
    }

    override fun onHideEvent(action: OnHideEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onHideEvent(action)
    }

    override fun onCreateEvent(action: OnCreateEvent) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onCreateEvent(action)
    }

    override fun onStop(owner: LifecycleOwner) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ServiceFactory.getService(ApplicationProvider::class.java).check()
        delegate?.onDestroy(owner)
        // Unregistering comes after the delegate's destroy, so the delegate finishes first; after
        // this, dispatches on the shared manager no longer reach this component.
        feedEventManager.unregister(consumer)
    }

    /**
     * Init blocks and property initializers run in textual order, so consumer is already built
     * here; moving this block above it would register an uninitialized consumer.
     */
    init {
        feedEventManager.register(consumer)
    }
}
