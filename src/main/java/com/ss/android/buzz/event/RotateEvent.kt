package com.ss.android.buzz.event

/**
 * Posted on the EventBus when a web page turns the screen's sensor rotation on (enable) or off.
 */
class RotateEvent(val enable: Boolean)
