package com.ss.android.buzz.service.useraction

/**
 * Decides how a child mute event follows its parent (see UserActionService.showDialog): by default
 * it is never intercepted and takes the parent's mute state as it is.
 */
interface MuteRelationIntercept {
    fun isIntercepted(): Boolean = false

    fun mapMute(parentMute: Boolean): Boolean = parentMute
}
