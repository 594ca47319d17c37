/*
 * Draws the in-topic search landing screen for the topic passed under "search_topic".
 * onViewCreated calls loadTopic, and loadTopic calls bindTopic only when that argument is present.
 * bindTopic sets the avatar's label switch from superTopicLabelConfig, binds the topic to the
 * avatar, and fills the tip text. Super topics use superGroupMidPageWord and other topics use
 * topicMidPageWord, and an empty word falls back to a string resource.
 */
package com.bytedance.i18n.search.intopic.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.isSuperTopic
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class InTopicSearchHomeFragment : BuzzAbsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_in_topic_search_home, container, false)
    }

    /**
     * Adds no parameters of its own to the helper.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTopic()
    }

    /**
     * Without a "search_topic" argument nothing is bound, so the avatar and text keep whatever the
     * layout gives them.
     */
    private fun loadTopic() {
        val topic: BuzzTopic? = arguments?.getParcelable("search_topic")
        topic?.let {
            bindTopic(it)
        }
    }

    /**
     * requireView throws IllegalStateException outside the view's lifetime, so this public method
     * may only run after onCreateView has returned a view. Each requireViewById also throws if the
     * layout lacks the id.
     */
    fun bindTopic(topic: BuzzTopic) {
        requireView().requireViewById<BuzzTopicAvatarView>(R.id.in_topic_search_image).setLabelEnable(
            BuzzSPModel.superTopicLabelConfig.value
        )
        requireView().requireViewById<BuzzTopicAvatarView>(R.id.in_topic_search_image).bindTopic(topic)
        val _tips: String? = if (topic.isSuperTopic) {
            val word = BuzzSPModel.searchFromTopicDefaultWord.value.superGroupMidPageWord
            if (word.isNullOrEmpty()) context?.getString(R.string.in_topic_search_super_topic_tips) else word
        } else {
            val word = BuzzSPModel.searchFromTopicDefaultWord.value.topicMidPageWord
            if (word.isNullOrEmpty()) context?.getString(R.string.in_topic_search_topic_tips) else word
        }
        // _tips is null when no word is configured and the context is gone.
        requireView().requireViewById<SSTextView>(R.id.in_topic_search_text).text = _tips
    }

}
