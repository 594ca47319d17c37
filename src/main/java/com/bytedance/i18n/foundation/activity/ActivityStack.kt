/*
 * Keeps a list of live activities, oldest first, filled by LifecycleCallbacks, which appends an
 * activity when it is created and removes it when it is destroyed. Readers treat the last entry as
 * the top. validTopActivity also drops finishing entries from that end. Callbacks must be
 * registered with the Application before the list holds anything. Changes to the list lock on the
 * ActivityStack object.
 */
package com.bytedance.i18n.foundation.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import java.util.LinkedList

/**
 * Manage the activity stack.
 */
object ActivityStack {

  /**
   * Ordered oldest to newest, so the last element is the top; guarded by the ActivityStack
   * monitor, which both the synchronized accessors and the callbacks lock.
   */
  private val activityStack = LinkedList<Activity>()

  /**
   * Returns a copied array, so callers can iterate it while the underlying list keeps changing.
   */
  @get:Synchronized val activities: Array<Activity>
    get() = activityStack.toTypedArray()

  /**
   * Get the top activity, which is currently shown to the user.
   */
  val topActivity: Activity?
    get() = if (activityStack.isEmpty()) {
      null
    } else {
      activityStack.last
    }

  /**
   * Get the valid top activity, which is not finished.
   */
  val validTopActivity: Activity?
    @Synchronized get() {
      val activity = topActivity
      // Finishing activities are popped and the getter recurses, so with [A, B finishing, C
      // finishing] it removes C, then B, and returns A; an empty list yields null.
      if (activity != null && activity.isFinishing) {
        activityStack.removeLast()
        return validTopActivity
      }
      return activity
    }

  /**
   * Get the activity below [activity].
   */
  @Synchronized
  fun getActivityBelow(activity: Activity?): Activity? {
    var foundParam = false
    // Walks from the top down and, once the given activity is seen, returns the first
    // non-finishing entry beneath it; e.g. [A, B finishing, C] with C gives A. The result is null
    // if the activity is absent, at the bottom, or has only finishing entries below it.
    for (i in activityStack.indices.reversed()) {
      if (foundParam) {
        val below = activityStack[i]
        if (below.isFinishing) {
          continue
        }
        return below
      }
      if (activityStack[i] == activity) {
        foundParam = true
      }
    }
    return null
  }

  fun findActivityByName(simpleName: String?): AppCompatActivity? {
    // Compares the runtime class's simple name against the snapshot, oldest first, so the lowest
    // match wins; the cast throws if that match is not an AppCompatActivity.
    return activities.firstOrNull {
      TextUtils.equals(it.javaClass.simpleName, simpleName)
    } as AppCompatActivity?
  }


  open class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    fun register(app: Application) {
      app.registerActivityLifecycleCallbacks(this)
    }

    fun unregister(app: Application) {
      app.unregisterActivityLifecycleCallbacks(this)
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
      synchronized(ActivityStack) {
        // Removing first keeps each activity in the list at most once and moves a re-added
        // instance to the top.
        activityStack.remove(activity)
        activityStack.add(activity)
      }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
      synchronized(ActivityStack) { activityStack.remove(activity) }
    }
  }

  @JvmOverloads
  fun registerCallbacks(application: Application, callbacks: LifecycleCallbacks = LifecycleCallbacks()) {
    application.registerActivityLifecycleCallbacks(callbacks)
  }






}
