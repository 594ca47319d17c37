/*
 * Holds the outcome of an activity started for a result: the result code, the returned Intent and
 * the activity that started it. The activity is kept only through a WeakReference, so holding a
 * result does not keep that activity alive.
 */
package com.bytedance.i18n.utils.startasync

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

class StartActivityResult<T : FragmentActivity>(
    activity: T?,
    val resultCode: Int,
    val data: Intent?
) {
    /**
     * A null activity leaves the reference null, and the getter below then returns null.
     */
    private val activityRef = activity?.let {
        WeakReference(it)
    }

    /**
     * This can turn null later, once the activity has been garbage collected.
     */
    val activity: T? get() = activityRef?.get()

    override fun hashCode(): Int {
        var result = resultCode
        result = 31 * result + (data?.hashCode() ?: 0)
        // WeakReference keeps Object's identity hashCode, so this hashes the reference object and
        // not the activity.
        result = 31 * result + (activityRef?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // This reads through the getter, so it prints null once the activity is gone.
        return "activity: $activity; resultCode: $resultCode; data: $data"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartActivityResult<*>

        if (resultCode != other.resultCode) return false
        if (data != other.data) return false
        // References compare by identity, so two results are equal only if they share one
        // reference object, not merely the same activity.
        if (activityRef != other.activityRef) return false

        return true
    }
}
