package com.ss.android.buzz.event

/**
 * Posted on the EventBus when a web page asks to show (visible) or hide the search input.
 */
class SwitchInputVisibleEvent(val visible: Boolean)
