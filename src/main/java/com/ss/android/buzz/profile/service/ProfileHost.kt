package com.ss.android.buzz.profile.service

import androidx.fragment.app.Fragment

/**
 * A page that holds the profile fragment.
 */
interface ProfileHost {
    val profileFragment: Fragment?
}
