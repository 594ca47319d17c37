/*
 * Holds one process-wide list of AccountCallback listeners and sends each account event to all of
 * them in the order they were added. The Auth-named methods are aliases that map sign-in events
 * onto the generic started, success, error and cancel callbacks, so callers may use either name.
 */
package com.ss.android.application.social.account.business.model

import com.ss.android.application.social.account.business.model.callback.AccountCallback
import org.json.JSONObject

class AccountCallbackDispatcher {
    companion object {
        val instance: AccountCallbackDispatcher
            get() = Holder.instance
    }

    /**
     * Holder is initialized on first access to instance, so the single dispatcher is created
     * lazily, once.
     */
    private object Holder {
        val instance = AccountCallbackDispatcher()
    }

    private val callbacks: MutableList<AccountCallback> by lazy {
        mutableListOf<AccountCallback>()
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    fun notifyStarted() {
        callbacks.forEach { callback ->
            callback.onStarted()
        }
    }

    fun notifyFinished() {
        callbacks.forEach { callback ->
            callback.onFinished()
        }
    }

    fun addCallback(callback: AccountCallback) {
        // Duplicate registrations, judged by equals, are ignored, so a listener gets each event
        // only once even if it is added repeatedly.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun notifySuccess(jsonObject: JSONObject) {
        callbacks.forEach { callback ->
            callback.onSuccess(jsonObject)
        }
    }

    fun notifyError(errorCode: Int, errorMessage: String) {
        callbacks.forEach { callback ->
            callback.onError(errorCode, errorMessage)
        }
    }

    fun clear() = clearCallbacks()

    /** The platform gave its token: the sign-in with the account server starts. */
    fun notifyAuthSuccess() = notifyStarted()

    fun notifyAuthResult(jsonObject: JSONObject) = notifySuccess(jsonObject)

    fun notifyAuthFailed(errorCode: Int, errorMessage: String) = notifyError(errorCode, errorMessage)

    fun notifyAuthCancel() {
        callbacks.forEach { callback ->
            callback.onCancel()
        }
    }
}
