package com.ss.android.buzz.profile.service

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.eventbus.BuzzRefreshProfileEvent
import org.greenrobot.eventbus.EventBus

/**
 * The main page's profile tab, built by the bound ProfileFragmentProvider (the native profile
 * page); while none is bound, by the first commit's fallback.
 */
@ServiceBinding(ProfileService::class)
class ProfileServiceImpl : ProfileService {
    private val provider: ProfileFragmentProvider
        get() = ServiceFactory.getServiceOrNull(ProfileFragmentProvider::class.java) ?: FallbackProfileServiceImpl()

    override fun createProfileFragment(): Fragment = provider.fragment

    override fun isProfileFragment(fragment: Fragment?): Boolean =
        fragment != null && provider.isProfileFragment(fragment)

    /**
     * The activity itself when it is a profile host, else the first profile fragment added to it,
     * searched depth first through the child fragments (the main page holds the tab as a child).
     */
    override fun getProfileHost(activity: Activity): ProfileHost? {
        if (activity is ProfileHost) {
            return activity
        }
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
        val fragment = findProfileFragment(manager) ?: return null
        return object : ProfileHost {
            override val profileFragment: Fragment = fragment
        }
    }

    private fun findProfileFragment(manager: FragmentManager): Fragment? {
        for (fragment in manager.fragments) {
            if (isProfileFragment(fragment)) {
                return fragment
            }
            if (fragment.isAdded) {
                findProfileFragment(fragment.childFragmentManager)?.let { return it }
            }
        }
        return null
    }

    /**
     * The profile page reloads on BuzzRefreshProfileEvent for the user it shows; the tab shows the
     * signed-in user.
     */
    override suspend fun refreshProfileTab(fragment: Fragment) {
        EventBus.getDefault().post(BuzzRefreshProfileEvent(AccountHelper.getUserId()))
    }
}
