package com.ss.i18n.share.service

/**
 * Stand-in for the i18n share SDK's kind of shared content.
 */
enum class ShareContentType {
    TEXT,
    LINK,
    IMAGE,
    VIDEO
}
