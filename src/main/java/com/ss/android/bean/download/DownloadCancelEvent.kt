package com.ss.android.bean.download

/**
 * Posted on the event bus when a media download did not start or was cancelled; reason is the
 * download's key, or why it was refused ("permission_deny", "4g_deny").
 */
class DownloadCancelEvent(val reason: String)
