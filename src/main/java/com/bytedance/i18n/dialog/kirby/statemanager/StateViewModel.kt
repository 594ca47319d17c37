/*
 * Keeps, per tag, one MediatorLiveData in liveDataMap fed by every LiveData passed to retain for
 * that tag. The mediator turns true only when the sources' true and false emissions cancel out.
 */
package com.bytedance.i18n.dialog.kirby.statemanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StateViewModel: ViewModel() {

    val liveDataMap = HashMap<String, MediatorLiveData<Boolean>>()

    private fun observeEnable(tag: String, mediator: MediatorLiveData<Boolean>, data: LiveData<Boolean>) {
        mediator.addSource(data) {
            val count = counts[tag]?.first ?: 0
            val seedCount = counts[tag]?.second ?: 0
            if (count == 0) {
                return@addSource
            }
            // True adds one and false subtracts one: emissions true, true, false give 1, 2, 1 and
            // the mediator false; one more false gives 0 and true.
            val newCount = if (it) seedCount + 1 else seedCount - 1
            counts[tag] = Pair(count, newCount)
            mediator.setValue(newCount == 0)
        }
    }

    val countLiveData = MutableLiveData<Int>()

    // tag -> (number of retained sources, balance of enable updates)
    private val counts = HashMap<String, Pair<Int, Int>>()

    fun retain(tag: String, data: LiveData<Boolean>) {
        counts[tag]?.let {
            counts[tag] = Pair(it.first + 1, it.second)
        } ?: run {
            counts[tag] = Pair(1, 0)
        }
        // Retaining the same source twice for one tag makes addSource throw, since each call
        // passes a new observer.
        liveDataMap[tag]?.let {
            observeEnable(tag, it, data)
            return
        }
        val liveData = MediatorLiveData<Boolean>()
        observeEnable(tag, liveData, data)
        liveDataMap[tag] = liveData
    }

    val extras = HashMap<String, Any>()
}
