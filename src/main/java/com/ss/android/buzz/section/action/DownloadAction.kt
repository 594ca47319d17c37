package com.ss.android.buzz.section.action

import com.ss.android.buzz.section.placeholder.BuzzSectionAction

/**
 * The save item of a card's action bar was tapped: the card's media is saved and favourited.
 */
class DownloadAction : BuzzSectionAction()
