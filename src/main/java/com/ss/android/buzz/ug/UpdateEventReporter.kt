/*
 * Declares the event callbacks for the update flow: update actions, dialog shown, clicked,
 * cancelled and dismissed, auto-update changes, and update and install states. InAppUpdateDialog
 * reports each of its rejected or failed shows through onDialogCancelled with the error message.
 * The nested no-op class implements every callback with an empty Unit body.
 */
package com.ss.android.buzz.ug

interface UpdateEventReporter {
    fun onUpdateActionEvent(state: String, entrance: String?)
    fun onDialogShown()
    fun onDialogClicked(clickBy: String)
    fun onDialogCancelled(errMessage: String?)
    fun onAutoUpdateChanged(isEnabled: Boolean)
    fun onUpdateStarted()
    fun onUpdateStateChanged(state: String, errCode: String?)
    fun onDialogDismissed()
    fun sendUpdateStateEvent(state: String)
    /**
     * Overrides inherit the null default for reason, which is why the no-op version declares the
     * parameter without one.
     */
    fun sendInstallStateEvent(isAutoUpdate: Boolean, state: String, reason: String? = null)

    /**
     * An empty companion lets extension members be declared on UpdateEventReporter itself and
     * called through the interface name.
     */
    companion object

    /**
     * Every method returns Unit without side effects, so an event sent to this reporter has no
     * effect.
     */
    class NoOpUpdateEventReporter : UpdateEventReporter {
        override fun onUpdateActionEvent(state: String, entrance: String?) = Unit
        override fun onDialogShown() = Unit
        override fun onDialogClicked(clickBy: String) = Unit
        override fun onDialogCancelled(errMessage: String?) = Unit
        override fun onAutoUpdateChanged(isEnabled: Boolean) = Unit
        override fun onUpdateStarted() = Unit
        override fun onUpdateStateChanged(state: String, errCode: String?) = Unit
        override fun onDialogDismissed() = Unit
        override fun sendUpdateStateEvent(state: String) = Unit
        override fun sendInstallStateEvent(isAutoUpdate: Boolean, state: String, reason: String?) =
            Unit
    }
}
