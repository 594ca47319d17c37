package com.ss.android.buzz.eventbus

/**
 * The post of groupId was liked by a double tap on its video; its action bars like it too.
 */
class DoubleDigEvent(val groupId: Long)
