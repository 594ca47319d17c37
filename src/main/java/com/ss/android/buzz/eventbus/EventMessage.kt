package com.ss.android.buzz.eventbus

/**
 * Base of the messages a subscriber takes in one method whatever their kind: a home banner popup
 * hides on any of them.
 */
open class EventMessage
