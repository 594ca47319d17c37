package com.ss.android.buzz.eventbus

/**
 * Posted on the EventBus when a web page asks to enter the activity page of the user userId.
 */
class EnterActivityEvent(val userId: Long)
