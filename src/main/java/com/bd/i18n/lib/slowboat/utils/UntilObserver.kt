package com.bd.i18n.lib.slowboat.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

// Registers itself on creation and unregisters once terminate returns true.
class UntilObserver<T>(private val liveData: LiveData<T>, private val terminate: (t: T) -> Boolean) : Observer<T> {
    /**
     * Observation starts in init, so callers need not keep a reference to this object.
     */
    init {
        liveData.observeForever(this)
    }

    override fun onChanged(t: T) {
        if (terminate(t)) {
            liveData.removeObserver(this)
        }
    }
}
