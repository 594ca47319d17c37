package com.ss.android.application.share.challenge

/** The link a shared challenge (an effect's or a song's) opens. */
interface ChallengeShareUrlService {
    fun getShareUrl(effectId: Long?, songId: Long?): String
}
