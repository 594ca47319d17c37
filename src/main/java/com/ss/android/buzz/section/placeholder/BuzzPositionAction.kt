package com.ss.android.buzz.section.placeholder

import com.ss.android.buzz.video.VideoCoreModel

/**
 * Tells a card's sections where an action started (the feed's or the detail page's action bar),
 * ahead of the action itself.
 */
class BuzzPositionAction(val position: VideoCoreModel.Position) : BuzzSectionAction()
