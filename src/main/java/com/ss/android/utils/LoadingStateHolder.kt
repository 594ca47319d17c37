package com.ss.android.utils

import androidx.lifecycle.MutableLiveData

/**
 * Whether a page's list is loading now, for the pages that watch it.
 */
object LoadingStateHolder {
    val liveData = MutableLiveData<Boolean>()
}
