package com.ss.android.buzz.event

/**
 * Posted on the event bus when a web page's invite action should run (the browser page runs it).
 */
class InviteEvent
