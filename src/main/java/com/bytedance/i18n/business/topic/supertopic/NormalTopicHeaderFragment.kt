/*
 * Binds each observed plain BuzzTopic through bindTopic, passing childFragmentManager so the
 * description dialog is shown as a child fragment.
 */
package com.bytedance.i18n.business.topic.supertopic

import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper

class NormalTopicHeaderFragment: BaseTopicHeaderFragment<BuzzTopic>() {

    private var layoutId = 0
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onBindTopic(
        topic: BuzzTopic,
        detailEventHelper: EventParamHelper
    ) {
        bindTopic(topic, childFragmentManager)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
