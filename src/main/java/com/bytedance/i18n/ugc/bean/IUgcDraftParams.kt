package com.bytedance.i18n.ugc.bean

/**
 * Publish params that can be kept as a draft; draftId is -1 until the draft is saved.
 */
interface IUgcDraftParams {
    var draftId: Long
}
