/*
 * Describes main-page state: a fixed title, subtitle and enabled flag, a loading switch, and one
 * writable LiveData per value type.
 */
package com.ss.android.buzz.main

import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.BzImage

interface MainPageState {
    val title: String
    val subtitle: String
    val isEnabled: Boolean
    fun setLoading(loading: Boolean)

    val stringLiveData: MutableLiveData<String>

    val intLiveData: MutableLiveData<Int>

    val booleanLiveData: MutableLiveData<Boolean>

    val imageLiveData: MutableLiveData<BzImage>
}
