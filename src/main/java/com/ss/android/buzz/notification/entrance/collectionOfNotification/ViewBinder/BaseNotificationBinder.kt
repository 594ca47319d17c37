/*
 * Base binder for notification rows in a multitype list. When highlighting is on, full binds start
 * or end a row's background highlight, and recycling cancels it while saving progress on the item.
 * Partial binds read a Bundle payload and route each known key to an overridable hook. It also
 * offers a one-time guide bubble through NotificationGuideEntry with a forced-show layer config.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.ss.android.buzz.notification.entrance.collectionOfNotification.NotificationGuideEntry
import com.ss.android.notification.entity.NotificationItem
import id.co.quavinia.R

abstract class BaseNotificationBinder<T : NotificationItem, VH : NotificationViewHolder>(
    private var highlightEnabled: Boolean,
    private val removeItemCallback: ((postId: Int, groupId: Int) -> Unit)
) : me.drakeet.multitype.ItemViewBinder<T, VH>() {

    /**
     * Saves the highlight's progress into the item still at this adapter position, so a later bind
     * can resume from it. The position checks keep a detached holder from indexing outside the
     * adapter's items.
     */
    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        if (!highlightEnabled) return
        if (holder.adapterPosition != RecyclerView.NO_POSITION && holder.adapterPosition >= 0 && holder.adapterPosition < adapter.items.size) {
            val item = adapter.items[holder.adapterPosition]
            holder.cancelHighlight(item as? NotificationItem)
        }
    }

    /**
     * Only a selected, unread item is highlighted. Every other bind jumps the animator to its end
     * state, so a reused holder does not keep a half-faded background.
     */
    override fun onBindViewHolder(holder: VH, item: T) {
        if (!highlightEnabled) return
        if (item.isSelected && !item.isRead) {
            holder.startHighlight(item)
        } else {
            holder.endHighlight()
        }
    }

    /**
     * Only the first payload is read, and it must be a Bundle. Keys other than the three below are
     * ignored, and this path leaves the highlight untouched. An empty list falls back to a full
     * bind.
     */
    override fun onBindViewHolder(
        holder: VH,
        item: T,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
            return
        }
        val payload = payloads[0] as Bundle
        for (key in payload.keySet()) {
            when (key) {
                "thumb_url" -> {
                    // A missing string is passed on as an empty URL.
                    onThumbUrlChanged(holder, payload.getString(key) ?: "")
                }
                "unread_count" -> {
                    onUnreadCountChanged(holder, payload.getInt(key))
                }
                "create_time" -> {
                    onCreateTimeChanged(holder, payload.getLong(key))
                }
            }
        }
    }

    /**
     * Subclasses override these hooks to refresh one view instead of rebinding the whole row.
     */
    open fun onUnreadCountChanged(holder: VH, unread: Int) {
        // empty by default
    }

    open fun onCreateTimeChanged(holder: VH, createTime: Long) {
        // empty by default
    }

    open fun onThumbUrlChanged(holder: VH, thumbUrl: String) {
        // empty by default
    }

    /**
     * Shows the bubble at most once per app data. The flag is committed before the request, so a
     * request that is then not displayed is never retried.
     */
    fun showGuideBubble(anchor: View, context: Context, onClickAction: () -> Unit) {
        val sp = context.getSharedPreferences("notification_bubble_sp", Context.MODE_PRIVATE)
        val hasShow = sp.getBoolean("has_shown", false)
        if (hasShow) {
            return
        }
        val edit = sp.edit()
        edit.putBoolean("has_shown", true)
        edit.commit()
        val guideText = String.format(context.resources.getString(R.string.a_h), "like")
        val entrance =
            NotificationGuideEntry(
                context,
                anchor,
                "CollectionNotificationBubble",
                guideText,
                listOf("NotificationFragment"),
                1257,
                BubbleConfig(),
                2000,
                onClickAction
            )
        entrance.requestShow()
    }

    /**
     * Forces the bubble to show while keeping the max-show limit. Paths, their order and priority
     * use the interface defaults.
     */
    class BubbleConfig : CallOfLayerConfig {
        override fun isIgnoreMaxShowNumber(): Boolean = false

        override fun isForceShow(): Boolean = true

        override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)

        override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)

        override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)
    }

    companion object
}
