package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName

/** The server's answer to an action such as a subscription: whether it was done. */
class ActionResult(@SerializedName("success") val success: Boolean)

/** The latest result of an action for the pages that watch it: the data as it now stands. */
class LiveResult<T>(val data: T)
