package com.ss.android.buzz.frontier

/**
 * A post of the user passed review; payload is the push channel's message (JSON with group_id).
 */
class ReviewPassEvent(val payload: ByteArray)
