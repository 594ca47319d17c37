package com.ss.android.buzz.eventbus

/**
 * Posted when a feed request has come back; the main page then starts the splash ad and its
 * page-state listener.
 */
class FeedResultEvent
