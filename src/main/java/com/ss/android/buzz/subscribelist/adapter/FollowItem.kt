package com.ss.android.buzz.subscribelist.adapter

import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo

/**
 * A item contain user information
 * @param userModel [SubscribeUserInfo]
 */
class FollowItem(val userModel : SubscribeUserInfo) : BaseItem() {
}
