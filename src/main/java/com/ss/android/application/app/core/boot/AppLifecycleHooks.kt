/*
 * Registers one lifecycle callback object with the application so that a shared weak reference to
 * the current activity follows activities as they are created, resumed and destroyed. The
 * reference is weak, so holding it does not keep a finished activity alive. Readers must expect
 * null before any activity appears and after the referenced one is destroyed.
 */
package com.ss.android.application.app.core.boot

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import java.lang.ref.WeakReference

/**
 * Keeps ArticleBaseBuildConfig.currentActivityRef on the activity that was last created or
 * resumed, and clears it when that activity is destroyed.
 */
object AppLifecycleHooks {

    /**
     * Call this with the application before the first activity is created; otherwise that activity
     * is only picked up once it resumes.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(Callbacks)
    }

    private object Callbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = setCurrent(activity)

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) = setCurrent(activity)

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // The identity check means that if another activity has already become current (A is
            // destroyed after B resumed), the reference stays on B rather than being cleared.
            if (ArticleBaseBuildConfig.currentActivityRef?.get() === activity) {
                ArticleBaseBuildConfig.currentActivityRef = null
            }
        }

        private fun setCurrent(activity: Activity) {
            // Skips making a new WeakReference when the same activity is created and then resumed,
            // or is resumed again.
            if (ArticleBaseBuildConfig.currentActivityRef?.get() !== activity) {
                ArticleBaseBuildConfig.currentActivityRef = WeakReference(activity)
            }
        }
    }
}
