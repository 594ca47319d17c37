package com.ss.android.buzz.event

/**
 * Posted on the EventBus when a page allows (canSlide) or forbids sliding its browser page away.
 */
class CanSlideEvent(val canSlide: Boolean)
