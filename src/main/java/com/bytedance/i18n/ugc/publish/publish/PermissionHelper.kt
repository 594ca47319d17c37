/*
 * Shows a permission failure by passing the message and the permission code to showErrorToast.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.content.Context
import com.bytedance.i18n.ugc.publish.util.showErrorToast

fun showPermissionTip(
    context: Context,
    permissionCode: String,
    message: String?
) {
    showErrorToast(
        context,
        message,
        permissionCode
    )
}
