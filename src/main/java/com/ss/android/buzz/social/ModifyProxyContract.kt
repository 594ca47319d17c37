package com.ss.android.buzz.social

import android.content.Context
import com.ss.android.buzz.login.model.CheckResult
import kotlinx.coroutines.Deferred

/**
 * The profile card shown after a sign-in (name, avatar, gender) and its presenter.
 */
interface ModifyProxyContract {
    interface View {
        val ctx: Context
        var presenter: Presenter

        fun isAvatarChanged(): Boolean

        fun showAvatar(url: String)

        fun showName(name: String)
    }

    interface Presenter {
        /** Closes the card when no user is signed in. */
        fun authenticate()

        /** Shows the signed-in user's name and avatar. */
        fun preloadProfileData()

        /** Null when the server could not be asked. */
        fun saveProfileData(name: String, avatarPath: String, gender: Int): Deferred<CheckResult?>

        /** The card is gone: saved tells whether the profile was saved. */
        fun onUserLogin(saved: Boolean)
    }
}
