/*
 * A single shared object that sends phone numbers, for example from GetPhoneNumActivity, to every
 * registered SendCodeErrorListener through onSendCodeFailed.
 */
package com.ss.android.buzz.login.sendcode

import com.ss.android.utils.kit.collection.ListenerList

object PhoneNumNotifier {
    private val observers: ListenerList<SendCodeErrorListener>  = ListenerList()

    /**
     * A null number is dropped; an empty string is still delivered.
     */
    fun publish(phoneNum: String?) {
        phoneNum?.let {
            notifyObservers(phoneNum)
        }
    }

    fun addObserver(observer: SendCodeErrorListener) {
        // An observer already in the list is not added a second time, so each publish calls it
        // once.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun removeObserver(observer: SendCodeErrorListener) {
        observers.remove(observer)
    }

    private fun notifyObservers(phoneNum: String) {
        for (listener in observers) {
            listener.onSendCodeFailed(phoneNum)
        }
    }
}
