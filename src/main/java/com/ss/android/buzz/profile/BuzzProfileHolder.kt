/*
 * Pairs a profile, which may be null, with a status that says what kind of update or failure
 * produced it.
 */
package com.ss.android.buzz.profile

import com.ss.android.buzz.profile.data.BuzzProfile

class BuzzProfileHolder(var profile: BuzzProfile? = null, var status: Status) {

    enum class Status {
        FULL_REFRESH, JUST_MODIFY_HEADER, JUST_MODIFY_FEED, NET_ERROR, NET_CANCEL, ACCOUNT_CANCEL
    }
}
