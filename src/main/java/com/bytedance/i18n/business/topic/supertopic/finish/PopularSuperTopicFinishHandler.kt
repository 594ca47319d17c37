/*
 * Registered as a UgcFinishHandler reporting type 2. In handleFinish it asks TopicFragmentProvider
 * for the index of the "Popular" tab in the given activity and selects that tab.
 */
package com.bytedance.i18n.business.topic.supertopic.finish

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishHandler
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishInTopicParams
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

@ServiceBinding(UgcFinishHandler::class)
class PopularSuperTopicFinishHandler: UgcFinishHandler {
  override fun getType(): Int {
    return 2
  }

  override fun handleFinish(activity: FragmentActivity, params: UgcFinishInTopicParams) {
    ServiceFactory.getService(TopicFragmentProvider::class.java).run {
      val index = getTabIndex(activity, "Popular")
      // An index of -1 is treated as "tab not found", and the current tab is then left as it is.
      if (index != -1) {
        selectTab(activity, index)
      }
    }
  }
}
