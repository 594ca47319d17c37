/*
 * Shows one toast for a failed publish, checked in order: the article_can_not_modify error code,
 * then PermissionDeniedError, then permission code status_1, then whether the network is
 * available, each with its own string and duration; only the first match is shown.
 */
@file:JvmName("PublishErrorToast")

package com.bytedance.i18n.ugc.publish.util

import android.content.Context
import android.widget.Toast
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

fun showErrorToast(context: Context, errorCode: String?, permissionCode: String) {
    if (errorCode == "article_can_not_modify") {
        ToastUtils.show(R.string.amp, Toast.LENGTH_SHORT)
    } else if (errorCode == "PermissionDeniedError") {
        ToastUtils.show(R.string.i9, Toast.LENGTH_SHORT)
    } else if ("status_1" == permissionCode) {
        ToastUtils.show(R.string.i5, Toast.LENGTH_LONG)
    } else if (NetworkUtils.isNetworkAvailable(context)) {
        ToastUtils.show(R.string.i6, Toast.LENGTH_LONG)
    } else {
        ToastUtils.show(R.string.ah8, Toast.LENGTH_SHORT)
    }
}
