package com.ss.android.football.subscribe.livedata

import android.os.Bundle
import com.ss.android.dynamic.chatroom.model.ActionResult

/**
 * Subscribes to and unsubscribes from one kind of data on the server; extra says where the
 * request came from.
 */
interface SubscribeEngine<T> {
    fun withSubscribed(data: T, subscribed: Boolean): T
    fun subscribe(data: T, extra: Bundle): ActionResult
    fun unsubscribe(data: T, extra: Bundle): ActionResult
}
