package com.ss.android.buzz.section.fans.model

/**
 * A card's fans broadcast: its type (1 shows the broadcast bar), the page a tap opens and the
 * post's group id.
 */
data class FansBroadcastData(val type: Int?, val url: String?, val groupId: Long?)
