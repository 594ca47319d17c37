/*
 * Helpers for follow features: mapping a FollowModel to a SubscribeItem and routing to a user's
 * profile page.
 */
package com.ss.android.buzz.util

import com.bytedance.router.SmartRouter
import com.bytedance.router.RouteBuilder
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.follow.model.FollowUser
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Convert FollowModel to SubscribeItem
 */
fun FollowModel.convert2SubscribeItem(): SubscribeItem =
    SubscribeItem().apply {
        setAvatarUrl("")
        setDescription("")
        setMediaId(this@convert2SubscribeItem.mediaId)
        setMediaName(this@convert2SubscribeItem.sourceName)
        // Follow state is encoded as 1 when followed and 0 otherwise; avatar and description are
        // left empty.
        setFollowState(if (this@convert2SubscribeItem.followed) 1 else 0)
        followSource = this@convert2SubscribeItem.followSource
    }

/**
 * open user profile
 * */
fun openUserProfile(
    user: FollowUser?,
    helper: EventParamHelper,
    builder: RouteBuilder.() -> Unit = {}
) {
    // A null user opens nothing. The caller's builder runs after user_id and the event params are
    // set, so it can add or override route params before open().
    user?.let {
        SmartRouter.buildRoute(AppInit.application, "//buzz/user_profile_v2")
            .withParam("user_id", user.uid)
            .withEventParams(helper)
            .apply(builder)
            .open()
    }
}
