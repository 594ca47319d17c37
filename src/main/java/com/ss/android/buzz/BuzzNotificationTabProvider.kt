/*
 * Supplies the notification tab's ViewModel and Fragment through the NotificationFragmentFactory
 * service binding, using the buzz NotificationViewModel imported under an alias.
 */
package com.ss.android.buzz

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.notification.BuzzNotificationTabFragment
import com.ss.android.buzz.notification.NotificationViewModel as BuzzNotificationTabViewModel
import com.ss.android.notification.NotificationFragmentFactory
import com.ss.android.notification.NotificationViewModel

@ServiceBinding(value = NotificationFragmentFactory::class)
class BuzzNotificationTabProvider : NotificationFragmentFactory {
  override fun createViewModel(activity: FragmentActivity): NotificationViewModel? {
    // The ViewModel is scoped to the activity, so repeated calls for the same activity return the
    // same instance.
    return ViewModelProvider(activity)[BuzzNotificationTabViewModel::class.java]
  }

  /**
   * Only listType reaches the fragment; eventPosition is not used.
   */
  override fun createFragment(listType: Int?, eventPosition: String?): Fragment? {
    return BuzzNotificationTabFragment(
        listType
    )
  }
}
