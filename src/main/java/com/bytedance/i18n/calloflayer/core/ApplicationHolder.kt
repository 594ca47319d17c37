package com.bytedance.i18n.calloflayer.core

import android.app.Application
import android.content.Context
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerStrategy
import com.bytedance.i18n.calloflayer.core.api.ControllerConfigModel
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.core.d.isPathMatch

/**
 * The popup layer queue: guides, dialogs and banners ask to be shown here, and one layer is shown
 * at a time, the highest rule priority first, on the page (activity name) it names. A layer shown
 * outside the queue (onLayerShow) holds the queue until it goes (onLayerDismiss).
 */
object ApplicationHolder {
    private val pending = mutableListOf<ViewItem>()
    private var current: ViewItem? = null
    private var outsideLayer: String? = null
    private var paused = false
    private var activityName: String? = null
    private var strategy: CallOfLayerStrategy? = null
    private var config: ControllerConfigModel? = null
    private var lastShowTime = 0L
    private var showCount = 0
    private var dispatching = false

    lateinit var context: Context
        private set

    fun init(application: Application, strategy: CallOfLayerStrategy) {
        context = application
        this.strategy = strategy
        strategy.start()
    }

    /**
     * Global limits: at most maxShowNumber layers per process (unless a rule ignores it) and
     * delayShowInterval ms between two layers (unless a rule forces its show).
     */
    fun setConfig(config: ControllerConfigModel) {
        this.config = config
    }

    fun show(item: ViewItem) {
        if (item !== current && pending.none { it === item }) {
            pending.add(item)
        }
        tryShowNext()
    }

    /**
     * As show, for a caller that must know at once whether the layer was taken: a layer that is
     * not visible (its content can't be shown) is not queued, and onRefused runs instead.
     */
    fun show(item: ViewItem, onRefused: () -> Unit) {
        if (!item.isVisible) {
            onRefused()
            return
        }
        show(item)
    }

    fun add(item: ViewItem) = show(item)

    fun requestShow(item: ViewItem) = show(item)

    fun showDialogFragment(item: ViewItem) = show(item)

    fun shouldShow(item: ViewItem) = show(item)

    /**
     * Shows the first waiting layer that matches the current page and passes the strategy, unless
     * the queue is paused or a layer is up.
     */
    fun tryShowNext() {
        if (dispatching || paused || current != null || outsideLayer != null) {
            return
        }
        dispatching = true
        try {
            while (current == null) {
                val page = activityName
                val next = pending
                    .filter { it.isVisible && (page == null || it.isPathMatch(page)) }
                    .maxOrNull() ?: return
                if (!withinLimits(next)) {
                    return
                }
                pending.remove(next)
                val strategy = strategy
                if (strategy != null && strategy.isEnabled) {
                    strategy.markShown(next)
                    if (!strategy.shouldShow(next)) {
                        continue
                    }
                }
                current = next
                lastShowTime = System.currentTimeMillis()
                showCount++
                next.show()
            }
        } finally {
            dispatching = false
        }
    }

    private fun withinLimits(item: ViewItem): Boolean {
        val config = config ?: return true
        val max = config.maxShowNumber
        if (max != null && showCount >= max && !item.rule.isIgnoreMaxShowNumber) {
            return false
        }
        val interval = config.delayShowInterval
        return interval == null || item.rule.isForceShow ||
            System.currentTimeMillis() - lastShowTime >= interval
    }

    /**
     * The layer is gone (closed, hidden or released): the next one may show.
     */
    fun remove(item: ViewItem) {
        pending.removeAll { it === item }
        if (current === item) {
            current = null
            strategy?.markDismissed(item)
        }
        tryShowNext()
    }

    fun release(item: ViewItem) = remove(item)

    fun unregister(item: ViewItem) = remove(item)

    fun markShown(item: ViewItem) = remove(item)

    fun onItemHidden(item: ViewItem) = remove(item)

    fun onLayerDismiss(item: ViewItem) = remove(item)

    /**
     * Takes the layer out of the queue without a show (the strategy refused it, or its config
     * changed), hiding it if it is up.
     */
    fun dismiss(item: ViewItem, reason: String = "") {
        pending.removeAll { it === item }
        if (current === item) {
            current = null
            item.hide()
            strategy?.markDismissed(item)
        }
        tryShowNext()
    }

    /**
     * The layer could not be shown: it waits again for the next chance.
     */
    fun fallback(item: ViewItem) {
        if (current === item) {
            current = null
        }
        if (pending.none { it === item }) {
            pending.add(item)
        }
    }

    /**
     * The layer's visibility may have changed: a shown layer that went out of sight is hidden and
     * waits again; a waiting one that came into sight may show.
     */
    fun refresh(item: ViewItem) {
        if (current === item && !item.isVisible) {
            current = null
            item.hide()
            pending.add(item)
        }
        tryShowNext()
    }

    fun onLayerShow(name: String) {
        outsideLayer = name
    }

    fun onLayerDismiss() {
        outsideLayer = null
        tryShowNext()
    }

    /**
     * The page went to the background: nothing new shows until a page comes back.
     */
    fun pause() {
        paused = true
    }

    fun setActivityName(name: String) {
        activityName = name
        paused = false
        tryShowNext()
    }

    /**
     * The home page is gone: every waiting layer is dropped.
     */
    fun clear() {
        pending.clear()
        current = null
        outsideLayer = null
        strategy?.stop()
    }
}
