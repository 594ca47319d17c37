package com.ss.android.buzz.event

/**
 * Posted on the event bus once an image a web page asked for has been uploaded.
 */
class ImageUploadSuccessEvent
