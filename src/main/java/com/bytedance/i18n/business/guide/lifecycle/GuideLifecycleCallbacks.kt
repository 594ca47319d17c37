/*
 * Registered as application activity callbacks, it adds one shared fragment callback to each
 * FragmentActivity's fragment manager when the activity is created and removes it when the
 * activity is destroyed. That callback checks each resumed or paused fragment's simple class name
 * against GuideFragmentFilter's list and reports true or false to the GuideStateListener service,
 * if one is bound. The other activity events do nothing.
 */
package com.bytedance.i18n.business.guide.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.guide.filter.GuideFragmentFilter
import com.bytedance.i18n.business.guide.service.GuideStateListener
import com.bytedance.i18n.service.ServiceFactory

/**
 * Tells the guide whether it may show: a guide shows only over the pages GuideFragmentFilter
 * lists, so when one of them resumes the guide state turns on, and when it pauses, off.
 */
class GuideLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * It holds no state of its own, so one instance can be registered with every activity's
     * manager.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (isGuidePage(f)) {
                notifyState(true)
            }
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            if (isGuidePage(f)) {
                notifyState(false)
            }
        }
    }

    /**
     * Passing true also reports fragments nested in child fragment managers, so a guide page
     * hosted inside another fragment still counts.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    override fun onActivityDestroyed(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Matching is by simple name only, so same-named classes in different packages both match.
     */
    private fun isGuidePage(fragment: Fragment): Boolean =
        fragment.javaClass.simpleName in GuideFragmentFilter.FilterHolder.basicFragments

    private fun notifyState(enabled: Boolean) {
        // Without a bound listener the state change is dropped.
        ServiceFactory.getServiceOrNull(GuideStateListener::class.java)?.onStateChanged(enabled)
    }
}
