package com.bytedance.i18n.ugc.publish.vote.alternate

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.PollItem

/**
 * An option row of a poll whose options have no pictures (a text line with a picture button).
 */
class PollEmptyOptionItem(pollBean: PollContentBean, limitReached: Boolean, position: Int) :
    PollItem(pollBean, limitReached, position) {
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollEmptyOptionItem) return false
        // Followed by its bean, so the diff keeps a row whose position or limit changed.
        return pollBean === other.pollBean
    }
}
