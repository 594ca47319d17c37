/*
 * Feeds PollDiffCallback successive option lists through update and checks its answers; the first
 * index refers to the previous list and the second to the new one. Rows are matched by their
 * PollContentBean, a changed flag yields stateChangedPayload, and a moved row yields
 * positionPayload.
 */
package com.bytedance.i18n.ugc.publish.vote

import com.bytedance.i18n.ugc.publish.bean.PollContentBean
import com.bytedance.i18n.ugc.publish.vote.defaults.PollOptionItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PollDiffCallbackTest {
    @Test
    fun optionRowsAreFollowedByTheirBeanAndReportWhatChanged() {
        val first = PollContentBean("Tea", null, 20)
        val second = PollContentBean("Coffee", null, 20)
        val callback = PollDiffCallback()
        callback.update(listOf(PollOptionItem(first, false, 0), PollOptionItem(second, false, 1)))
        // The first option is removed and the limit of options is reached.
        callback.update(listOf(PollOptionItem(second, true, 0)))

        // Old row 1 (second) and new row 0 share a bean, so they are the same item; old row 0
        // (first) has no match there.
        assertTrue(callback.areItemsTheSame(1, 0))
        assertFalse(callback.areItemsTheSame(0, 0))
        assertFalse(callback.areContentsTheSame(1, 0))
        // The bean is kept but its flag went from false to true, so the contents differ and the
        // payload reports a state change.
        assertSame(PollDiffCallback.stateChangedPayload, callback.getChangePayload(1, 0))

        callback.update(listOf(PollOptionItem(PollContentBean("Milk", null, 20), true, 0), PollOptionItem(second, true, 1)))
        // The previous list is now the one-row list, so second moved from 0 to 1 with its flag
        // unchanged and only its position is reported.
        assertSame(PollDiffCallback.positionPayload, callback.getChangePayload(0, 1))
    }
}
