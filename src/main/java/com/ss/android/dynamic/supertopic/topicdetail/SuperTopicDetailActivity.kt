package com.ss.android.dynamic.supertopic.topicdetail

import android.os.Bundle
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsActivity
import id.co.quavinia.R

/**
 * Hosts the topic page of `//supertopic/browser`: the topic's page fragment from the bound
 * TopicFragmentProvider, for the route's topic_id and search data, and under it the topic type's
 * general layer (TopicPageController puts it in layout_container).
 */
class SuperTopicDetailActivity : BuzzAbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_detail_activity)
        if (savedInstanceState == null) {
            val extras = intent.extras ?: Bundle()
            val tab = ServiceFactory.get(TopicFragmentProvider::class.java)
                .getTopicModel(extras.getLong("topic_id"), extras.getBoolean("from_notification"))
            tab.fragment.arguments = (tab.fragment.arguments ?: Bundle()).apply {
                extras.getString("extra_search_data")?.let { putString("extra_search_data", it) }
            }
            supportFragmentManager.beginTransaction().add(R.id.topic_page_container, tab.fragment, tab.tag).commit()
        }
    }

    /**
     * The superclass onStop, which SuperTopicDetailHelper runs before its pre-draw pass.
     */
    fun invokeOriginal() {
        super.onStop()
    }

    override fun onStop() {
        SuperTopicDetailHelper.dispatchPreDraw(this)
    }
}
