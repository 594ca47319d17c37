/*
 * Forwards divider actions seen on an image card to the owning Jigsaw section; any other
 * BuzzSectionAction passed to onAction is dropped, since the when has no other branch.
 */
package com.ss.android.buzz.card.imagecardv2.action

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.placeholder.DividerSection

class ImageCardClickActionHandler(val section: JigsawSection) :
    ActionObserver<BuzzSectionAction> {
    override fun onAction(action: BuzzSectionAction) {
        when (action) {
            is DividerSection -> section.dispatchAction(action)
        }
    }
}
