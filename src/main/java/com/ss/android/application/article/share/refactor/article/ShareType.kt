package com.ss.android.application.article.share.refactor.article

/**
 * What is shared; typeName is the name the share events carry, type the code the share content
 * carries.
 */
enum class ShareType(val type: Int, val typeName: String) {
    NOOP(0, "noop"),
    ARTICLE(1, "article"),
    APK(2, "apk"),
    PROFILE(3, "profile"),
    TOPIC(4, "topic"),
    TOPIC_VOTE(5, "topic_vote"),
    FOOTBALL(6, "football"),
    UGC_CHALLENGE_SHARE(7, "ugc_challenge"),
    H5(8, "h5")
}
