package com.ss.android.buzz.model

/**
 * A user search for the keyword typed so far.
 */
class BuzzUserPageEvent(val keyword: String) : BuzzPageEvent()
