/*
 * Replaces the NotificationFragmentFactory behind ServiceFactory with stubs and checks that the
 * NotificationService's tab view model reads the stub view model's state and forwards calls to it.
 * Both stubs append to one shared calls list, so the final assertion checks which calls reached
 * them and in what order.
 */
package com.ss.android.notification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.notification.entity.NotificationTabStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationServiceImplTest {
    /**
     * Shared by the view model stub and the factory stub; it records "resume", "refresh" and each
     * fragment request with its arguments.
     */
    private val calls = mutableListOf<String>()
    private val store = NotificationTabStore()
    private val tabFragment = Fragment()

    private val viewModel = object : NotificationViewModel {
        override fun observeUnreadCount(): LiveData<Int> = store.unreadCountLiveData
        override fun getState(): NotificationTabStore = store
        override fun setTabIndex(index: Int) {}
        override fun setLoading(loading: Boolean) {}
        override fun getCurrentTab(): Int = 0
        override fun refresh() {
            calls += "refresh"
        }
        override fun onResume() {
            calls += "resume"
        }
    }

    private val factory = object : NotificationFragmentFactory {
        override fun createFragment(type: Int?, tabName: String?): Fragment {
            calls += "fragment $type $tabName"
            return tabFragment
        }
        override fun createViewModel(activity: FragmentActivity): NotificationViewModel = viewModel
    }

    @Test
    fun tabFollowsTheNotificationViewModel() {
        // Registered before the service is looked up, so the service is expected to work through
        // this stub factory.
        ServiceFactory.register(NotificationFragmentFactory::class.java, object : ServiceFactory.Keyed<NotificationFragmentFactory>() {
            override fun getKey(): Any = factory
            override fun provide(): NotificationFragmentFactory = factory
        })
        val service = ServiceFactory.getService(NotificationService::class.java)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val tab = service.getTabViewModel(controller.get())!!

        // Setting the store's LiveData is expected to show in the tab's unreadCount at once.
        store.unreadCountLiveData.value = 4
        assertEquals(4, tab.unreadCount)
        tab.initData()
        tab.refresh()
        tab.setNeedRefresh(true)
        tab.refresh()
        tab.refresh()
        assertSame(tabFragment, service.createNotificationFragment(2, "push"))
        // Five calls on the tab leave one resume and one refresh on the view model, so the
        // repeated refresh calls do not each reach it.
        assertEquals(listOf("resume", "refresh", "fragment 2 push"), calls)
        controller.destroy()
    }
}
