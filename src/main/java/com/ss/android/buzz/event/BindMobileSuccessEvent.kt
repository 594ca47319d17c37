package com.ss.android.buzz.event

/**
 * Posted on the event bus once a phone number has been bound to (or changed on) the account.
 */
class BindMobileSuccessEvent
