package com.ss.android.buzz.event

/**
 * Posted on the event bus when a web page asks to pick and upload an image (the image uploader
 * bridge starts the pick when it hears it).
 */
class ImageUploadEvent
