/*
 * Holds song and challenge details; only songSinger may be null.
 */
package com.ss.android.application.ugc.sharechallenge

data class ShareUgcChallengeInner(
    val songUrl: String,
    val songTitle: String,
    val songSinger: String?,
    val songPosts: String,
    val challengeType: String
)
