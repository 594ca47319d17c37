package com.ss.android.buzz.immersive.view

/**
 * Time to show the like guide on the immersive video of groupId.
 */
class ImmersiveLikeEvent(val groupId: Long)
