package com.ss.android.buzz.section.action

import com.ss.android.buzz.section.placeholder.BuzzSectionAction

/**
 * The bury item of a card's action bar was tapped (a bury or an unbury).
 */
class BuryAction : BuzzSectionAction()
