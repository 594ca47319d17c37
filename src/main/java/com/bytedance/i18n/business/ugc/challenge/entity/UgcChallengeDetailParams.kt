package com.bytedance.i18n.business.ugc.challenge.entity

/**
 * What a challenge detail page shows: its type ("song", "effect" or "challenge_topic") and the
 * song's, effect's or topic's id.
 */
data class UgcChallengeDetailParams(val type: String?, val id: Long?)
