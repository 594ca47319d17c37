/*
 * Satisfies TopicUserProvider with a search that does nothing and two mutable properties of type
 * ae that start null and are only set by outside code.
 */
package com.ss.android.buzz.feed.provider

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ae
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.TopicUserProvider

class TopicUserLiveDataHolder : TopicUserProvider {
    override fun search(activity: FragmentActivity?, keyword: String) {
    }

    override var topicLiveData: ae<BuzzTopic>? = null
    override var userLiveData: ae<BuzzUser>? = null
}
