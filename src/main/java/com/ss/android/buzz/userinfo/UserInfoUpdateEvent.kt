package com.ss.android.buzz.userinfo

import com.ss.android.buzz.event.UserInfoChangedEvent

/** The own profile's avatar and name after a save, under the other version's name. */
typealias UserInfoUpdateEvent = UserInfoChangedEvent
