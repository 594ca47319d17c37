/*
 * Entering reports prepareState itself as current, and exiting switches the machine back to
 * initState.
 */
package com.ss.android.buzz.section.mediacover.sizing

class PrepareState(machine: StateMachine) : State(machine) {
    override fun onEnter() {
        machine.onSizeChanged(machine.prepareState)
    }

    override fun onExit() {
        machine.onSizeChanged(machine.initState)
    }
}
