package com.ss.android.uilib.toast

/**
 * Shows the text as a toast for the given duration (Toast.LENGTH_SHORT / LENGTH_LONG).
 */
fun String.toast(duration: Int) {
    ToastUtils.showToast(this, duration)
}
