package com.ss.android.application.social

/** The own profile was changed, under the other version's name. */
typealias AccountInfoChangedEvent = ProfileUpdatedEvent
