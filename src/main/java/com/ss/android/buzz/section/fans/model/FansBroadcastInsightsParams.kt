/*
 * Bundles a url, a category name and a string group id into one immutable value with data-class
 * equality.
 */
package com.ss.android.buzz.section.fans.model

data class FansBroadcastInsightsParams(val url: String,
                                       val categoryName: String,
                                       val groupId: String)
