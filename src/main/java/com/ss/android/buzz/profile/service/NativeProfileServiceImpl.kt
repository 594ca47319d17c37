/*
 * Supplies the native profile screen behind ProfileFragmentProvider. It creates
 * BuzzNativeProfileFragment instances, recognises them by type, gets the profile view model scoped
 * to an activity and opens another user's profile through the router.
 */
package com.ss.android.buzz.profile.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.router.RouteBuilder
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.profile.BuzzNativeProfileFragment
import com.ss.android.buzz.profile.BuzzProfileLiveDataHolder
import com.ss.android.buzz.profile.BuzzProfileViewModelImpl
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(ProfileFragmentProvider::class)
class NativeProfileServiceImpl : ProfileFragmentProvider {
    override fun getFragment(): Fragment =
        BuzzNativeProfileFragment()

    override fun isProfileFragment(fragment: Fragment) = fragment is BuzzNativeProfileFragment

    override fun createProfileFragment(activity: FragmentActivity): BuzzProfileLiveDataHolder {
        // ViewModelProviders.of(activity) scopes the view model to the activity, so repeated calls
        // with the same activity return the same BuzzProfileViewModelImpl for as long as it lives.
        @Suppress("DEPRECATION")
        return ViewModelProviders.of(activity).get(BuzzProfileViewModelImpl::class.java)
    }

    override fun openProfileDetail(
        toUserId: Long,
        eventParamHelper: EventParamHelper,
        builder: (RouteBuilder.() -> Unit)
    ) {
        // The route is built on the application context. The caller's builder runs last, after
        // user_id and the event params are set, so it can add further route settings before
        // open().
        SmartRouter.buildRoute(AppInit.context, "//buzz/user_profile_v2")
            .withParam("user_id", toUserId)
            .withEventParams(
                eventParamHelper
            ).also(builder)
            .open()
    }
}
