/*
 * Helpers on BuzzProfile: isSelf compares the profile's userId with the signed-in account's, and
 * toProfileEdit opens the edit-profile route only for the own profile.
 */
package com.ss.android.buzz.profile.header

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import com.bytedance.i18n.router.openUrlForResult
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.profile.data.BuzzProfile

internal fun BuzzProfile.isSelf(): Boolean {
    val userId = AccountServiceHolder.accountService.getUserId()
    return userId == this.userId
}

internal fun BuzzProfile.toProfileEdit(context: Context) {
    if (isSelf()) {
        (context as? Activity)?.let {
            // Same route, request code and extras as BuzzProfileButtonView; skipped when context
            // is not an Activity.
            openUrlForResult("//topbuzz/buzz/edit_profile", it, 123) {
                putInt("style", 1)
                putParcelable("key_profile_info", this@toProfileEdit as? Parcelable)
            }
        }
    }
}
