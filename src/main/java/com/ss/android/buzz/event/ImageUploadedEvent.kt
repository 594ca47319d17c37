package com.ss.android.buzz.event

/**
 * Posted on the event bus once a newly chosen photo has been uploaded; the photo viewer that
 * asked for the change closes.
 */
class ImageUploadedEvent
