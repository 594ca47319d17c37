package com.ss.android.buzz.event

/**
 * Posted on the event bus when the user asks to change the photo shown in the photo viewer.
 */
class ChangePhotoEvent
