/*
 * After posting finishes in a topic page, switches to the tab named Recent or Real-Time, depending
 * on the app id. The pk channel returns early and leaves the tabs alone.
 */
package com.bytedance.i18n.business.topic.refactor.trends.ugc

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishHandler
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishInTopicParams
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings

@ServiceBinding(value = UgcFinishHandler::class)
class TopicFinishHandler : UgcFinishHandler {
    override fun handleFinish(activity: FragmentActivity, params: UgcFinishInTopicParams) {
        val topicFragmentProvider = ServiceFactory.getService(TopicFragmentProvider::class.java)

        if (params.channelName == "pk") {
            return
        }
        // App id 1124 uses the tab name Recent; every other id uses Real-Time.
        val name = if (ServiceFactory.getService(AppSettings::class.java).appId == "1124") "Recent" else "Real-Time"
        var index: Int? = topicFragmentProvider.getTabIndex(activity, name)
        // getTabIndex signals no match with -1. Mapping that to null makes the let block skip
        // selectTab, so the current tab stays.
        if (index == -1) {
            index = null
        }
        index?.let {
            topicFragmentProvider.selectTab(activity, it)
        }
    }

    override fun getType(): Int {
        return 3
    }
}
