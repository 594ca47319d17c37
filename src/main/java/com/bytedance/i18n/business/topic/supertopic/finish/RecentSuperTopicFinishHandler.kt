/*
 * Registered as a UgcFinishHandler reporting type 0. In handleFinish it chooses a tab name from
 * the app id in AppSettings, asks TopicFragmentProvider for that tab's index in the activity, and
 * selects it. The same provider instance serves both the lookup and the selection.
 */
package com.bytedance.i18n.business.topic.supertopic.finish

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishHandler
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishInTopicParams
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.settings.AppSettings

@ServiceBinding(UgcFinishHandler::class)
class RecentSuperTopicFinishHandler: UgcFinishHandler {
  override fun getType(): Int {
    return 0
  }

  override fun handleFinish(activity: FragmentActivity, params: UgcFinishInTopicParams) {
    val provider = ServiceFactory.getService(TopicFragmentProvider::class.java)
    // App "1124" opens the "Recent" tab, every other app the "Popular" tab
    val index = provider.getTabIndex(
      activity,
      if (ServiceFactory.getService(AppSettings::class.java).appId == "1124") "Recent" else "Popular"
    )
    // A -1 result means the chosen tab is absent, so no selection is made and the activity keeps
    // its current tab.
    if (index != -1) {
      provider.selectTab(activity, index)
    }
  }
}
