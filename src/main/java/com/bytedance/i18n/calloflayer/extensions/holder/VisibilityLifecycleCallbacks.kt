/*
 * Keeps ApplicationHolder and FragmentManagerHolder in step with the foreground activity. When an
 * AppCompatActivity is created, the shared fragment callbacks are registered, and they are
 * unregistered when it is destroyed. On resume, the AppCompatActivity's fragment manager is
 * stored, and an AppCompatActivity that is also a CallOfLayerInfo sets the holder's name. Pausing
 * any CallOfLayerInfo activity pauses the holder.
 */
package com.bytedance.i18n.calloflayer.extensions.holder

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.info.CallOfLayerInfo

class VisibilityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * One instance serves every activity, so registering and unregistering use the same object.
     */
    private val fragmentCallbacks = FragmentVisibilityCallbacks()

    override fun onActivityPaused(activity: Activity) {
        if (activity is CallOfLayerInfo) {
            ApplicationHolder.pause()
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AppCompatActivity) {
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            FragmentManagerHolder.fragmentManager = activity.supportFragmentManager
            // Passing true makes the callbacks also reach nested child fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                fragmentCallbacks,
                true
            )
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is AppCompatActivity) {
            FragmentManagerHolder.fragmentManager = activity.supportFragmentManager
            if (activity is CallOfLayerInfo) {
                ApplicationHolder.setActivityName(activity.targetName)
            }
        }
    }


}
