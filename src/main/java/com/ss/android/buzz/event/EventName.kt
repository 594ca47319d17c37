/*
 * Holds an event name that can be null and defaults to an empty string.
 */
package com.ss.android.buzz.event

class EventName (val name: String? = "")
