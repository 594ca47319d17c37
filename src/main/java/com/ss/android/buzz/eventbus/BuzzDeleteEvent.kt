package com.ss.android.buzz.eventbus

/**
 * A post of the user was deleted (isDeleted) or the deletion failed; item is the deleted post's
 * group id.
 */
class BuzzDeleteEvent(val isDeleted: Boolean, val item: Long)
