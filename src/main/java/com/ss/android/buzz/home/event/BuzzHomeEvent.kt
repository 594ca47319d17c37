package com.ss.android.buzz.home.event

/**
 * Asks the home tab to switch to the category with this id; routeUrl is opened there when not
 * empty.
 */
data class BuzzHomeEvent(val categoryId: String, val routeUrl: String)
