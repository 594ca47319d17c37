package com.ss.android.buzz.section.action

import com.ss.android.buzz.section.placeholder.BuzzSectionAction

/**
 * The like item of a card's action bar was tapped (a like or an unlike).
 */
class DigAction : BuzzSectionAction()
