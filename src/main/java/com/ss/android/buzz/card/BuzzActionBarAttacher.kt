/*
 * Builds the action bar view for a style and appends it to the container at full width and wrapped
 * height, doing nothing when either argument is null.
 */
package com.ss.android.buzz.card

import android.view.ViewGroup
import com.ss.android.buzz.inflate.ViewInflateHelper
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV3
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV4
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV5

fun addActionBar(container: ViewGroup?, style: BuzzActionBarStyle?) {
    if (container == null || style == null) {
        return
    }
    val lp = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // V2 and V5 reuse a cached view when one is available
    val actionView: AbsBuzzActionBarView = when (style) {
        BuzzActionBarStyle.V2 -> ViewInflateHelper.getOrCreate<BuzzActionBarViewV2> {
            BuzzActionBarViewV2(container.context)
        }
        // The when has no else branch, so it must cover every BuzzActionBarStyle; a new style
        // needs a branch here before this compiles.
        BuzzActionBarStyle.V3 -> BuzzActionBarViewV3(container.context)
        BuzzActionBarStyle.V4 -> BuzzActionBarViewV4(container.context)
        BuzzActionBarStyle.V5 -> ViewInflateHelper.getOrCreate<BuzzActionBarViewV5> {
            BuzzActionBarViewV5(container.context)
        }
    }
    // Every variant gets the same id, AbsBuzzActionBarView.viewActionId, so a lookup by that id
    // finds whichever bar was added.
    actionView.id = AbsBuzzActionBarView.viewActionId
    container.addView(actionView, lp)
}
