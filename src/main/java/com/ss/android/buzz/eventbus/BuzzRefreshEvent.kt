package com.ss.android.buzz.eventbus

/**
 * The article of groupId was loaded again; its bars resend their state.
 */
class BuzzRefreshEvent(val groupId: Long)
