/*
 * Describes one login guide's config, text and stored show time. The factory builds a new state
 * for each UserAction, and because when is used as an expression, a new action will not compile
 * until it is mapped.
 */
package com.ss.android.buzz.login.userguide.state

import com.bytedance.i18n.calloflayer.extensions.config.ConfigSource
import com.ss.android.buzz.login.userguide.UserAction

interface GuideState {
    val code: Int
    val name: String
    val title: String?
    val description: String?
    val configItem: ConfigSource?
    val lastShowTime: Long

    fun setLastShowTime(time: Long)

    companion object Factory {
        fun create(action: UserAction) = when (action) {
            UserAction.DOWNLOAD -> DownloadGuideState()
            UserAction.FOLLOW -> FollowGuideState()
            UserAction.LAUNCH -> LaunchGuideState()
        }
    }
}
