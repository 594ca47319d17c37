/*
 * Registered as the MainTabDelegate service: recognizes BuzzMainActivity and hands out its
 * MainViewModel as the main tab state.
 */
package com.bytedance.i18n.business.main.impl

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.home.tabs.MainTabDelegate
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.main.MainPageState
import com.ss.android.buzz.main.MainViewModel

@ServiceBinding(MainTabDelegate::class)
class MainActivityCheckerImpl : MainTabDelegate {

    override fun isMainActivity(activity: Activity): Boolean {
        return activity is BuzzMainActivity
    }

    override fun getMainTab(activity: FragmentActivity): MainPageState {
        // The ViewModel is scoped to the given activity, so repeated calls for one activity return
        // the same instance.
        return ViewModelProviders.of(activity).get(MainViewModel::class.java)
    }

}
