package com.ss.android.buzz.section.placeholder

import com.bytedance.i18n.action.AbstractFlag

/**
 * An action that a card section hands to its observers (the card and its other sections).
 */
open class BuzzSectionAction(enabled: Boolean = false) : AbstractFlag(enabled) {
    // The placeholder sections pass the default-argument form: the mask marks enabled as defaulted.
    constructor(enabled: Boolean, mask: Int, marker: Any?) : this(if (mask and 1 != 0) false else enabled)
}
