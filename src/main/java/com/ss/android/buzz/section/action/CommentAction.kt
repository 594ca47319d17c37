package com.ss.android.buzz.section.action

import com.ss.android.buzz.section.placeholder.BuzzSectionAction

/**
 * The comment item of a card's action bar was tapped: the post's comments open.
 */
class CommentAction : BuzzSectionAction()
