/*
 * Holds a post's view and comment levels as ints and its share and save flags, and converts them
 * to and from BuzzGroupPermission. The int fields go through UgcVisibilityKt mappers, and each
 * direction uses different ones.
 */
package com.bytedance.i18n.ugc.publish.permission.model

import com.ss.android.article.ugc.upload.listeners.UgcVisibilityKt
import com.ss.android.buzz.BuzzGroupPermission

data class UgcPublishPermissionItem(
    var allowView: Int,
    var allowComment: Int,
    var allowShare: Boolean,
    var allowSave: Boolean
) {
    // Share and save flags: 1 when allowed, 4 otherwise.
    fun toBuzzGroupPermission(): BuzzGroupPermission = BuzzGroupPermission(
        UgcVisibilityKt.toPrivacyCode(allowComment),
        if (allowShare) 1 else 4,
        if (allowSave) 1 else 4,
        UgcVisibilityKt.toPublishType(allowView)
    )

    companion object {
        fun createDefault(): UgcPublishPermissionItem =
            UgcPublishPermissionItem(2, 2, true, true)

        // Only a code of exactly 1 counts as allowed, so any other share or save code becomes
        // false, not just 4.
        fun fromBuzzGroupPermission(groupPermission: BuzzGroupPermission) = UgcPublishPermissionItem(
            UgcVisibilityKt.toShareType(groupPermission.viewPermission),
            UgcVisibilityKt.toSyncType(groupPermission.commentPermission),
            groupPermission.sharePermission == 1,
            groupPermission.savePermission == 1
        )
    }
}
