package com.ss.android.buzz.event

/**
 * Posted on the event bus when a web page's sign-in (account.doLogin) succeeded, so that pages
 * showing the account refresh.
 */
class AccountUpdatedEvent
