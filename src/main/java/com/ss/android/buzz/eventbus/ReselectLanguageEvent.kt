package com.ss.android.buzz.eventbus

/**
 * The user picked another UI language. Posted sticky: an open settings page closes, and the
 * popular feed, when it next starts, skips its cached first page and removes the event.
 */
class ReselectLanguageEvent
