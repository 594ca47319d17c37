package com.ss.android.buzz.card.imagecardv2.action

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.action.BuzzCommentAction
import com.ss.android.buzz.section.action.BuzzSectionAction

class ImageCardToggleActionHandler(val section: JigsawSection) :
    ActionObserver<BuzzSectionAction> {
    override fun onAction(action: BuzzSectionAction) {
        // Only BuzzCommentAction is forwarded to the section; any other action is ignored.
        when (action) {
            is BuzzCommentAction -> section.consume(action)
        }
    }
}
