/*
 * Remembers SpipeData's default-name and default-avatar flags and compares them with the current
 * ones on each auth result; only when either flag differs are the stored flags replaced and each
 * registered callback given the new pair. It adds itself as SpipeData's listener the first time
 * the object is used.
 */
package com.ss.android.buzz.profile.edit

import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the registered callbacks when the signed-in user's name or avatar stops (or starts) being
 * the default one, as SpipeData reports account changes.
 */
object ProfileToggleManager : AuthResultListener {
    /**
     * Delivery iterates over a snapshot of this list, so a callback may register or unregister
     * while being told.
     */
    private val callbacks = CopyOnWriteArrayList<ProfileToggleCallback>()

    private var defaultName = SpipeData.instance().isDefaultName
    private var defaultAvatar = SpipeData.instance().isDefaultAvatar

    init {
        SpipeData.instance().addAuthResultListener(this)
    }

    fun register(callback: ProfileToggleCallback) {
        // addIfAbsent makes registering the same callback twice deliver once.
        callbacks.addIfAbsent(callback)
    }

    fun unregister(callback: ProfileToggleCallback) {
        callbacks.remove(callback)
    }

    override fun onAuthResult(result: Boolean, messageId: Int, loginInfo: LoginInfo?) {
        val name = SpipeData.instance().isDefaultName
        val avatar = SpipeData.instance().isDefaultAvatar
        // For example, an avatar upload turns isDefaultAvatar from true to false and is delivered;
        // a later auth result with both flags unchanged sends nothing.
        if (name == defaultName && avatar == defaultAvatar) {
            return
        }
        defaultName = name
        defaultAvatar = avatar
        for (callback in callbacks) {
            callback.onToggleChanged(name, avatar)
        }
    }
}
