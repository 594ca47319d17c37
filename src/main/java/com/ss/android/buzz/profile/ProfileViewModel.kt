package com.ss.android.buzz.profile

/**
 * The profile page's view model (scoped to its activity) under the name its feed components get it by.
 */
typealias ProfileViewModel = BuzzProfileViewModelImpl
