package com.ss.android.buzz.main

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.viewmodel.FeedItemStoreContract

/**
 * Once the main page's view exists, the home categories are loaded again from the bound category
 * store, so the home tab's list follows the server; with no store bound there is nothing to load.
 */
@ServiceBinding(MainPageInitService::class)
class MainPageInitServiceImpl : MainPageInitService {
    override fun onMainViewCreated() {
        ServiceFactory.getServiceOrNull(FeedItemStoreContract::class.java)?.refresh()
    }
}
