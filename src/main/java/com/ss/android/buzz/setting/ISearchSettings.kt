package com.ss.android.buzz.setting

/**
 * The search entrances' switches (general, follow, comment, topic, immersive, in a topic), kept
 * from the app settings the server sends.
 */
interface ISearchSettings {
    fun isGeneralSearchEnabled(): Boolean

    fun isFollowSearchEnabled(): Boolean

    fun isCommentSearchEnabled(): Boolean

    fun isTopicSearchEnabled(): Boolean

    fun isImmersiveSearchEnabled(): Boolean

    fun updateSettings(appSetting: Any)

    fun isSearchInTopicEnabled(): Boolean
}
