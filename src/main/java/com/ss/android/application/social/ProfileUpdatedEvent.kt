package com.ss.android.application.social

/**
 * Posted after the user's own profile (name, avatar...) was changed.
 */
class ProfileUpdatedEvent
