package com.ss.android.buzz

/**
 * Unknown types fall back to the music page, the same as "song".
 */
fun BuzzChallenge.typeToEvent() = when (type) {
    "challenge_topic" -> "challenge_aggregation_page"
    "effect" -> "effect_aggregation_page"
    "song" -> "music_aggregation_page"
    else -> "music_aggregation_page"
}

/** The aggregation page the challenge's detail page is, as the UGC entrance events name it. */
fun BuzzChallenge.resolveAggregationPage() = typeToEvent()
