package com.ss.android.buzz.ug.entrance

import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntryPresenter
import com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntryStats
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext

/**
 * The main page's action entrance (banner type 0) is shown at most once per 12 hours, the action
 * entrance controller's default interval: the bound presenter shows it over the fragment and the
 * show time and count are kept in the bound stats. Without either, nothing is shown.
 */
@ServiceBinding(ActionEntranceService::class)
class ActionEntranceServiceImpl : ActionEntranceService {
    override suspend fun showDialogIfNeeded(fragment: Fragment) {
        val stats = ServiceFactory.getServiceOrNull(ActionEntryStats::class.java) ?: return
        val now = System.currentTimeMillis()
        if (now - stats.getActionTime(MAIN_PAGE_BANNER) < SHOW_INTERVAL) return
        val shown = withContext(ThreadPools.main()) {
            // Looked up here: the presenter may be a dialog fragment, which is created on the main
            // thread only.
            val presenter = ServiceFactory.getServiceOrNull(ActionEntryPresenter::class.java)
            if (presenter != null && fragment.isAdded && !fragment.isStateSaved) {
                presenter.show(fragment.childFragmentManager, MAIN_PAGE_BANNER, MAIN_PAGE_LAYER)
                true
            } else {
                false
            }
        }
        if (shown) {
            stats.setActionTime(MAIN_PAGE_BANNER, now)
            stats.setActionCount(MAIN_PAGE_BANNER, stats.getActionCount(MAIN_PAGE_BANNER) + 1)
        }
    }

    private companion object {
        const val MAIN_PAGE_BANNER = 0
        const val MAIN_PAGE_LAYER = 0
        // 12 * 60 * 60 * 1000 = 43,200,000 ms.
        const val SHOW_INTERVAL = 12 * 60 * 60 * 1000L
    }
}
