package com.ss.android.buzz.eventbus

import com.ss.android.buzz.PollData

/**
 * A vote was counted: groupId is the post that shows the poll, pollInfo the poll with its new
 * counts.
 */
class PollUpdateEvent(val groupId: Long, val pollInfo: PollData?)
