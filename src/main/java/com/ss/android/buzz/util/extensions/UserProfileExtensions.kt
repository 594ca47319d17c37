package com.ss.android.buzz.util.extensions

import android.content.Context
import com.bytedance.router.RouteBuilder
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Opens the user's profile page from the given context, with the event params and the extras
 * that builder adds.
 */
fun openUserProfile(
    user: BuzzUserInfo2,
    context: Context,
    helper: EventParamHelper,
    builder: RouteBuilder.() -> Unit = {}
) {
    SmartRouter.buildRoute(context, "//buzz/user_profile_v2")
        .withParam("user_id", user.userId)
        .withEventParams(helper)
        .apply(builder)
        .open()
}
