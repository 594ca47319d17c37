package com.ss.android.buzz.section.interactionbar.helper

import com.ss.android.buzz.eventbus.BuzzEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Remembers the likes the viewer gave or took back in this run, by article, so that a video view
 * can tell whether to invite a double-tap like for the article it shows.
 */
object DoubleClickLikeHelper {
    class LikeState(private val liked: Boolean, private val changed: Boolean, private val count: Int) {
        fun isLiked(): Boolean = liked

        /* the like was changed in this run */
        fun isChanged(): Boolean = changed

        fun getCount(): Int = count
    }

    private val records = HashMap<Long, LikeState>()
    private var currentGroupId = 0L

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onDigStateChanged(event: BuzzEvent.DigStateChanged) {
        synchronized(records) {
            records[event.groupId] = LikeState(event.isDigged, true, event.digCount)
        }
    }

    fun setCurrentGroupId(groupId: Long) {
        currentGroupId = groupId
    }

    fun hasRecord(groupId: Long): Boolean = synchronized(records) { records.containsKey(groupId) }

    /**
     * The current article's like; one without a record is not liked.
     */
    fun getLikeState(): LikeState = getLikeState(currentGroupId)

    fun getLikeState(groupId: Long): LikeState = synchronized(records) { records[groupId] } ?: LikeState(false, false, 0)

    fun getCount(): Int = getLikeState().getCount()
}
