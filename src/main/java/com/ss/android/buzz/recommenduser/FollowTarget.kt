package com.ss.android.buzz.recommenduser

import com.ss.android.application.listener.AppStateListener
import com.ss.android.bean.nativeprofile.ProfileInfoModel

/**
 * A slot of the recommended-users card: it is told when its user's follow state changes (the
 * app's follow listener, by the user's media id) and takes another user in its place once its user
 * is followed.
 */
interface FollowTarget : AppStateListener {
    fun onFollowChanged(mediaId: Long, followed: Boolean)

    fun replaceUser(oldUser: ProfileInfoModel, newUser: ProfileInfoModel)

    override fun onFollowStateChanged(uid: Long, followed: Boolean) = onFollowChanged(uid, followed)
}
