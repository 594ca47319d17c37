package com.ss.android.application.social.impl

/**
 * The link a social share lands on, and whether it goes out as an app link and with the app's
 * install package.
 */
class SocialShareInfo(val link: String?, val withAppLink: Boolean, val withApk: Boolean)
