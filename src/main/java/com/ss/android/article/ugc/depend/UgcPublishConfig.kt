package com.ss.android.article.ugc.depend

/**
 * How many pictures or videos one post may hold (the app's UGC config).
 */
interface UgcPublishConfig {
    fun maxPhotoCount(): Int = AppDependencyHost.instance().config.maxImageCount

    fun maxVideoCount(): Int = AppDependencyHost.instance().config.maxVideoCount
}
