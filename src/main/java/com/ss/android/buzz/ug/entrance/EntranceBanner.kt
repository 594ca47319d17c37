/*
 * Read-only holder for a banner's timestamp, icon string and text.
 */
package com.ss.android.buzz.ug.entrance

class EntranceBanner(val timestamp: Long, val iconUlr: String, val text: String)
