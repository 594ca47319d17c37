package com.ss.android.uilib.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ss.android.network.threadpool.ThreadPools
import kotlin.coroutines.CoroutineContext

/**
 * The main-thread context of the page the context belongs to (cancelled with that page).
 */
fun uiCoroutineContext(context: Context): CoroutineContext = ContextHelper.from(context) + ThreadPools.main()

/**
 * The activity's loading dialog over the whole page.
 */
fun showActivityLoading(activity: FragmentActivity) {
    activity.showLoading()
}

fun dismissActivityLoading(activity: FragmentActivity) {
    activity.dismissLoading()
}
