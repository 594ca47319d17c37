package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * 分享面板开关，设置了 override 时以其为准，否则使用对应的 enable 字段
 */
class ShareSwitches {
    companion object

    /**
     * 评论 on or off
     */
    @SerializedName("1", alternate = ["one"])
    var enableComment = true

    /**
     * share on or off
     */
    @SerializedName("2", alternate = ["two"])
    var enableShare = true

    /**
     * 设置后优先于 enableShare / enableSave
     */
    var shareOverride: Boolean? = null
    var saveOverride: Boolean? = null

    /**
     * save on or off
     */
    @SerializedName("7", alternate = ["seven"])
    var enableSave = true

    /**
     * repost on or off
     */
    @SerializedName("6", alternate = ["six"])
    var enableRepost: Boolean? = null

    var defaultEnabled: Boolean = true

    /**
     * Whether a repost of the article may be published, and whether its text may be edited.
     */
    @SerializedName("can_publish")
    var canPublish: Boolean = true

    @SerializedName("can_edit")
    var canEdit: Boolean = true

    /**
     * A set override wins even when false. shareOverride = false with enableShare = true gives
     * false.
     */
    fun resolveEnableShare(): Boolean {
        return shareOverride ?: enableShare
    }

    /** defaultEnabled and resolveEnableShare, by the dark action bar's names. */
    val isLikeEnabled: Boolean
        get() = defaultEnabled

    val isShareEnabled: Boolean
        get() = resolveEnableShare()

    /**
     * The share panel's top row (the reposts) shows while a repost is allowed.
     */
    fun isTopActionsEnabled(): Boolean = resolveEnableRepost()

    /**
     * Whether the article takes comments.
     */
    fun isCommentAllowed(): Boolean = enableComment

    val isCommentRestricted: Boolean
        get() = !enableComment

    fun resolveEnableSave(): Boolean {
        return saveOverride ?: enableSave
    }

    /**
     * With enableRepost unset, repost follows share or comment. Share off with comment on gives
     * true.
     */
    fun resolveEnableRepost(): Boolean {
        return enableRepost ?: (resolveEnableShare() || enableComment)
    }
}
