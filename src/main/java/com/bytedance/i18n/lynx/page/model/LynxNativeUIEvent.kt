package com.bytedance.i18n.lynx.page.model

/**
 * What a Lynx page's status view does next.
 */
enum class LynxNativeUIEvent {
    SHOW_ERROR,
    SHOW_LOADING,
    OPEN_BACKUP_H5,
    HIDE_STATUS_VIEW
}
