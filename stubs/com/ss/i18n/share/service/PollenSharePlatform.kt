package com.ss.i18n.share.service

/**
 * Stand-in for the i18n share SDK's share platforms: the ones the app's task factories take.
 */
enum class PollenSharePlatform {
    FACEBOOK,
    FB_MESSAGER,
    FACEBOOK_STORY,
    EMAIL
}
