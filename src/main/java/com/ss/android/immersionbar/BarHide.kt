package com.ss.android.immersionbar

/** Which system bar ImmersionBar.hideBar hides. */
enum class BarHide {
    FLAG_HIDE_STATUS_BAR
}
