package com.ss.android.buzz.main

interface MainPageInitService {
    /**
     * Work that waits for the main page's view; called on an IO thread.
     */
    fun onMainViewCreated()
}
