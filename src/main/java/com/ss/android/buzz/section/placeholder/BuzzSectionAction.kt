package com.ss.android.buzz.section.placeholder

import com.bytedance.i18n.action.AbstractFlag

/**
 * What a card's section tells the card's presenter and its other observers (a content opened, a
 * like...): each kind of action is a subclass.
 */
open class BuzzSectionAction : AbstractFlag()
