package com.bytedance.i18n.ugc.publish.draft

/**
 * The rows the leave-the-page panel may offer (PopExitParams.showBtn); cancel is always there.
 */
enum class PopExitType {
    DISCARD,
    SAVE,
    CANCEL
}
