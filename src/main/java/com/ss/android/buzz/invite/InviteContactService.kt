package com.ss.android.buzz.invite

interface InviteContactService {
    /**
     * Whether the main page shows the invite-contacts entrance. May read storage: call off the
     * main thread.
     */
    fun isEntranceEnabled(): Boolean
}
