package com.ss.android.application.app.opinions.hashtag.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.application.app.opinions.hashtag.entity.HashtagInfo

/**
 * The hashtag page's hashtag (null: it is gone) and whether the user follows it.
 */
class HashtagInfoViewModel : ViewModel() {
    private val hashtagInfo = MutableLiveData<HashtagInfo?>()
    private val followState = MutableLiveData<Boolean>()

    fun getHashtagInfo(): MutableLiveData<HashtagInfo?> = hashtagInfo

    fun getFollowState(): MutableLiveData<Boolean> = followState
}
