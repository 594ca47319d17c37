/*
 * Wraps a GuideBubblePopup as a layer item that ApplicationHolder can order by name, paths and
 * priority. Each show displays the bubble at once and starts a timer that removes the entry after
 * delayMillis; a dismiss, a tap or a tryHide call also removes it from ApplicationHolder.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification

import android.content.Context
import android.view.View
import com.bytedance.i18n.business.category.tab.CategoryLayerComponent
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationGuideEntry(private val context: Context, private val anchor: View, private val name: String, private val guideText: String, private val showPaths: List<String>, private val priority: Int, showConfig: CallOfLayerConfig, val delayMillis: Long, val onClickAction: (() -> Unit)?) : CategoryLayerComponent {
    override fun getName(): String = name

    override fun getPaths(): List<String> = showPaths

    override fun getPriority(): Int = priority

    private val popup = GuideBubblePopup(context, guideText).apply {
        setOnDismissListener { ApplicationHolder.remove(this@NotificationGuideEntry) }

        // Tapping the bubble removes the entry first, then runs onClickAction, which may be null.
        view.setOnClickListener {
            ApplicationHolder.remove(this@NotificationGuideEntry)
            onClickAction?.invoke()
        }
    }

    override val isVisible = true

    override val isActive = false

    override var rule: CallOfLayerConfig = showConfig

    override fun compareTo(other: ViewItem): Int = super.compareTo(other)

    override fun hide() = popup.dismissSafely()

    override fun show() {
        hideScheduled = true
        // showCount acts as a token: after two shows the first timer holds 1 while showCount is 2,
        // so only the latest timer can hide.
        val showId = ++showCount
        // The scope is tied to no lifecycle; the delay runs on the pool dispatcher and the check
        // runs on Main, where the popup is read.
        CoroutineScope(ThreadPools.dispatcher()).launch {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                if (hideScheduled && showId == showCount && popup.isShowing) {
                    tryHide()
                }
            }
        }
        popup.show(anchor)
    }

    fun requestShow() {
        ApplicationHolder.requestShow(this)
    }

    var hideScheduled = false

    private var showCount = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tryHide() {
        // Clearing hideScheduled stops a still pending timer from calling this again.
        hideScheduled = false
        ApplicationHolder.remove(this)
    }
}
