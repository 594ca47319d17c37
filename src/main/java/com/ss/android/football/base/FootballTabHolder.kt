/*
 * Pairs a top-tab description with the fragment shown as its page.
 */
package com.ss.android.football.base

import androidx.fragment.app.Fragment
import com.ss.android.bean.nativeprofile.TopTab

class FootballTabHolder(val topTab: TopTab,
                        val fragment: Fragment)
