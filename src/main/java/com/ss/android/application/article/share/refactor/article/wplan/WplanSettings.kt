package com.ss.android.application.article.share.refactor.article.wplan

import com.ss.android.application.article.share.refactor.info.ApkShareInfo

/**
 * What the multi-share strategy settings say for one share (WPlanShareBuilder.buildShareParams):
 * the choose dialog and preview skips, whether the install package share is due (hasShared, with
 * its apkShareInfo), the share text, and the W-plan's own skips.
 */
class WplanSettings(
    val isSkipVideoChooseDialog: Boolean,
    val isSkipPreview: Boolean,
    val hasShared: Boolean,
    val isWPlanSkipVideoChooseDialog: Boolean,
    val shareTextContent: String?,
    val isWPlanSkipPreview: Boolean,
    val isMultiImageShareWithImage: Boolean,
    val apkShareInfo: ApkShareInfo?
)
