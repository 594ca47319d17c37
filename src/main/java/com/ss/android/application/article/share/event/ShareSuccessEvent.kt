package com.ss.android.application.article.share.event

/**
 * Posted on the event bus when a share went through.
 */
class ShareSuccessEvent
