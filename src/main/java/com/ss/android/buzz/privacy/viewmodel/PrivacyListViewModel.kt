package com.ss.android.buzz.privacy.viewmodel

/** The privacy settings page's view model, as the page names it. */
typealias PrivacyListViewModel = PrivacyViewModel2
