package com.ss.android.buzz

/**
 * Posted on the event bus once the user's account is cancelled (deleted): the settings page then
 * logs the user out.
 */
class CancelAccountEvent
