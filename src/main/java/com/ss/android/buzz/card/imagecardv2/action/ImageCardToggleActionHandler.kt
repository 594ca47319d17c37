/*
 * Forwards comment actions seen on an image card to the owning Jigsaw section through
 * dispatchAction; any other BuzzSectionAction passed to onAction is dropped without effect.
 */
package com.ss.android.buzz.card.imagecardv2.action

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction

class ImageCardToggleActionHandler(val section: JigsawSection) :
    ActionObserver<BuzzSectionAction> {
    override fun onAction(action: BuzzSectionAction) {
        when (action) {
            is BuzzCommentAction -> section.dispatchAction(action)
        }
    }
}
