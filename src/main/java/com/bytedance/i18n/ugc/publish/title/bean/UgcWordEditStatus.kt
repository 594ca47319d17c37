package com.bytedance.i18n.ugc.publish.title.bean

/**
 * How the text post's words are edited: plain, over a background picture (rich), or forced back to
 * plain because the text is too long for the background.
 */
enum class UgcWordEditStatus {
    SimpleText,
    RichText,
    ForceSimpleText
}
