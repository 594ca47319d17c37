package com.ss.android.buzz.section.action

import com.ss.android.buzz.section.placeholder.BuzzSectionAction

/**
 * A like given by a double tap on the card's content.
 */
class DoubleClickDigAction : BuzzSectionAction()
