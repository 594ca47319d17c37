package com.ss.android.notification.listener

/**
 * The redirect with its position left out, as the Kotlin rows call it: DefaultImpls gives -1.
 */
fun NotificationClickListener.onNotifyItemClickRedirect(userId: String?, sourceId: String?, source: String) =
    NotificationClickListener.DefaultImpls.`onNotifyItemClickRedirect$default`(this, userId, sourceId, source, 0L, 8, null)
