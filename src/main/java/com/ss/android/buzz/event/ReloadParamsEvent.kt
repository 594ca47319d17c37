package com.ss.android.buzz.event

/**
 * Posted on the event bus when the params a web page was opened with (its cookies) have changed:
 * the browser page copies them again and reloads.
 */
class ReloadParamsEvent
