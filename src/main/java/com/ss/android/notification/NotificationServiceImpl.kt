package com.ss.android.notification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

/**
 * The main page's notification tab as the bound NotificationFragmentFactory builds it: its
 * fragment (the list position as the tab type, the source as the tab name) and its activity-scoped
 * view model. Without a factory there is neither, and the main page goes on without them.
 */
@ServiceBinding(NotificationService::class)
class NotificationServiceImpl : NotificationService {
    override fun getTabViewModel(activity: FragmentActivity): NotificationTabViewModel? =
        ServiceFactory.getServiceOrNull(NotificationFragmentFactory::class.java)
            ?.createViewModel(activity)
            ?.let { TabViewModel(it) }

    override fun createNotificationFragment(position: Int?, source: String?): Fragment? =
        ServiceFactory.getServiceOrNull(NotificationFragmentFactory::class.java)?.createFragment(position, source)

    /**
     * initData starts the view model's periodic loading; refresh reloads only once marked stale.
     */
    private class TabViewModel(private val viewModel: NotificationViewModel) : NotificationTabViewModel {
        private var needRefresh = false

        override val unreadCount: Int?
            get() = viewModel.observeUnreadCount().value

        override val unreadCountData: LiveData<Int>
            get() = viewModel.observeUnreadCount()

        override fun initData() {
            viewModel.onResume()
        }

        override fun setNeedRefresh(needRefresh: Boolean) {
            this.needRefresh = needRefresh
        }

        override fun refresh() {
            if (needRefresh) {
                needRefresh = false
                viewModel.refresh()
            }
        }
    }
}
