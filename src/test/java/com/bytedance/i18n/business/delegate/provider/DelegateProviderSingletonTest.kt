/*
 * Checks that DelegateProviderSingleton.delegate delivers a follow change to listeners added
 * through it and stops after removeListener. Only the notify before the removal may be heard, so
 * the list must hold just 42 to true.
 */
package com.bytedance.i18n.business.delegate.provider

import com.ss.android.application.listener.AppStateListener
import org.junit.Assert.assertEquals
import org.junit.Test

class DelegateProviderSingletonTest {
    @Test
    fun aFollowChangeReachesTheListenersAddedThroughAnyDelegate() {
        val heard = mutableListOf<Pair<Long, Boolean>>()
        val listener = object : AppStateListener {
            override fun onFollowStateChanged(uid: Long, followed: Boolean) {
                heard += uid to followed
            }
        }
        DelegateProviderSingleton.delegate.addListener(listener)
        DelegateProviderSingleton.delegate.notifyFollowStateChanged(42L, true)
        DelegateProviderSingleton.delegate.removeListener(listener)
        DelegateProviderSingleton.delegate.notifyFollowStateChanged(42L, false)
        assertEquals(listOf(42L to true), heard)
    }
}
