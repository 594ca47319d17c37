package com.ss.android.buzz.profile

/**
 * What a page already knows of a user before the profile loads (a feed card's author): enough for
 * a first header.
 */
data class BasicProfileInfo(val userId: Long, val name: String?, val avatarUrl: String?)
