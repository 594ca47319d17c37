package com.ss.android.application.article.share.refactor.info

/**
 * The app's own install package, shared as a file.
 */
class ShareApkContent(val apkShareInfo: ApkShareInfo)
