/*
 * Ends a picker activity with RESULT_OK and an Intent that carries the chosen user, the chosen
 * topic, or the updated topic list under fixed extra keys. Each method sets the result and then
 * finishes. If the activity is null, neither happens.
 */
package com.bytedance.i18n.search.ugc.selection

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser

class SelectionResultHelper {

    fun finishWithUser(activity: FragmentActivity?, user: BuzzUser?) {
        val data = Intent()
        // Wraps the single user in a one-element array, which holds null when user is null.
        data.putExtra("selected_users", arrayOf(user))
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    fun finishWithTopic(activity: FragmentActivity?, topic: BuzzTopic) {
        val data = Intent()
        // A topic that is not Parcelable still ends the activity with RESULT_OK, but with no
        // extra.
        if (topic is Parcelable) {
            data.putExtra("search_super_topic", topic as Parcelable)
        }
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    fun finishWithTopics(
        activity: FragmentActivity?,
        topic: BuzzTopic,
        selectedTopics: List<BuzzTopic>,
    ) {
        // Toggles the topic on a copy, matching by id, and leaves the caller's list untouched. For
        // example, selected [A, B] with topic B gives [A]. With topic C it gives [A, B, C].
        val list = selectedTopics.toMutableList()
        val exist = list.firstOrNull { it.id == topic.id }
        if (exist != null) {
            list.remove(exist)
        } else {
            list.add(topic)
        }
        val data = Intent()
        data.putExtra("selected_topics", list.toTypedArray())
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }
}
