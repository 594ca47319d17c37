package com.ss.android.buzz.event

/**
 * Posted on the EventBus when a web page asks the search page to switch to the tab named tabName.
 */
class SwitchTabEvent(val tabName: String)
