package com.bytedance.i18n.ugc.feed.service

/**
 * The kind of item an upload carries; the upload card shows the play icon for VIDEO only.
 */
enum class UploadType {
    IMAGE,
    VIDEO,
    VOTE
}
