package com.ss.android.buzz.main

import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(MainPageInitService::class)
class MainPageInitServiceImpl : MainPageInitService {
    // No work in the code waits for the main page's view, so there is nothing to run.
    override fun onMainViewCreated() {
    }
}
