package com.ss.android.application.article.share.base

/**
 * The share panels the app opens, each with the extra actions (their codes) it offers below the
 * share channels.
 */
enum class ShareActionsGroup(vararg val extras: Int) {
    ARTICLE_SHARE_FLOAT_DIALOG(19),
    ARTICLE_MORE_FLOAG_DIALOG(19),
    NATIVE_PROFILE_TOOL_BAR,
    NATIVE_PROFILE_OHTER_TOOL_BAR,
    CHALLENGE_DIALOG,
    ABEMA_TV_DIALOG,
    DOWNLOAD_VIDEO_DIALOG,
    VIDEO_DOWNLOADED_DIALOG,
    SELF_BZCARD_DIALOG(19),
    LOCAL_CARD_MORE,
    USER_BLOCK_DIALOG,
    USER_REPORT_DIALOG,
    OPINION_HISTORY_DIALOG,
    OPINION_DIG_DIALOG,
    OPINION_FAVOR_DIALOG,
    USER_PROFILE_LIST,
    SHARE_LIVE,
    GAME_CENTER,
    SUPER_TOPIC_MANAGEMENT_DIALOG,
    TOPIC_VOTE,
    FOOTBALL_MATCH_DETAIL,
    NORMAL_TOPIC_DETAIL,
    HOT_TOPIC_DETAIL
}
