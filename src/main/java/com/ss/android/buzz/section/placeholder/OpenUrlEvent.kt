package com.ss.android.buzz.section.placeholder

import com.bytedance.i18n.action.AbstractFlag

/**
 * A link inside a card (a topic, a hashtag) was tapped; the card opens url with its event params.
 */
class OpenUrlEvent(val url: String) : AbstractFlag()
