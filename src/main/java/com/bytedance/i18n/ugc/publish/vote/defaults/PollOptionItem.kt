/*
 * Option row whose equality is the identity of its bean, so a rebuilt row for the same
 * PollContentBean matches even if limitReached or position changed.
 */
package com.bytedance.i18n.ugc.publish.vote.defaults

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.PollItem

class PollOptionItem(pollBean: PollContentBean, limitReached: Boolean, position: Int) :
    PollItem(pollBean, limitReached, position) {
    override fun hashCode(): Int {
        // All instances hash alike, which keeps hashCode consistent with this equals.
        return javaClass.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollOptionItem) return false

        return pollBean === other.pollBean
    }
}
