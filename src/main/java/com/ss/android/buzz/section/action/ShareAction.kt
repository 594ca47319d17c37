package com.ss.android.buzz.section.action

import com.ss.android.buzz.section.placeholder.BuzzSectionAction

/**
 * The share item of a card's action bar was tapped.
 */
class ShareAction : BuzzSectionAction()
