/*
 * The machine builds one instance of each sizing state, starts in initState, and forwards enter
 * and exit to whichever state is current.
 */
package com.ss.android.buzz.section.mediacover.sizing

class StateMachine(private val worker: SizeListener) {
    val prepareState = PrepareState(this)
    val initState = InitState(this)
    val activeState = ActiveState(this)

    /**
     * This must be declared after initState, or it would read null during construction.
     */
    var currentState: State = initState

    fun enter() {
        currentState.onEnter()
    }

    fun exit() {
        currentState.onExit()
    }

    /**
     * Switching only reassigns the current state and reports it, without calling the old state's
     * onExit or the new state's onEnter.
     */
    fun onSizeChanged(newStatus: State) {
        currentState = newStatus

        worker.onSizeChanged(currentState)
    }
}
