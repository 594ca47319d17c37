package com.ss.android.buzz.eventbus

/**
 * A post's status was changed by an editor: modifyType 1 / 2 features and unfeatures it,
 * 16 / 32 sticks and unsticks it.
 */
class GroupModifiedEvent(val groupId: Long, val modifyType: Int)
