package com.ss.android.buzz.section.interactionbar

/**
 * Where an article's action bar is shown. An action picked in a dialog (a repost) is carried out by
 * the bar whose position the event names.
 */
enum class BuzzActionBarPosition(val position: String) {
    FEED_CARD_ACTION_BAR("feed_card"),
    ARTICAL_DETAIL("article_detail"),
    PHOTO_VIEWER("photo_viewer"),
    VIDEO_FULLSCREEN("video_fullscreen")
}
