/*
 * Holds main page state as LiveData and plain fields that outlive the screen. setLoading sets the
 * flag that isEnabled reports. postDelayed2 runs blocks later on the main thread, and onCleared
 * drops any that are still pending.
 */
package com.ss.android.buzz.main

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.application.article.feed.view.FeedTab
import com.ss.android.buzz.BuzzNearbySpModel
import com.ss.android.buzz.BzImage

class MainViewModel : ViewModel(), MainPageState {
    override val imageLiveData: MutableLiveData<BzImage> = MutableLiveData()
    private var active: Boolean = false
    var position: Int? = null
    override var title: String = ""
    override var subtitle: String = ""
    var titleText: String = ""
    /**
     * Built lazily, so the city name is read once on first access and is not refreshed afterwards.
     */
    override val stringLiveData: MutableLiveData<String> by lazy { buildTitle() }
    override val isEnabled: Boolean
        get() = active
    override val intLiveData: MutableLiveData<Int> = MutableLiveData()
    override val booleanLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val visibleLiveData = MutableLiveData<Boolean>()

    var feedView: FeedTab? = null

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCleared() {
        super.onCleared()
        // Passing null removes every pending callback, so delayed blocks never run after the view
        // model is cleared.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun buildTitle() = MutableLiveData<String>().apply { value = BuzzNearbySpModel.nearbyCurrentCity.value.cityName }

    override fun setLoading(loading: Boolean) {
        active = loading
    }

    fun postDelayed2(delayMillis: Long, block: () -> Unit) {
        mainHandler.postDelayed(InvokeRunnable(block), delayMillis)
    }
}
