package com.ss.android.buzz.section.placeholder

import com.bytedance.i18n.action.AbstractFlag

/**
 * An action a card's section hands on to its observers (the card, the other sections); each kind
 * of action is its own subclass.
 */
open class BuzzSectionAction(enabled: Boolean = false) : AbstractFlag(enabled)
