/*
 * Entering does nothing, and exiting returns the machine to initState.
 */
package com.ss.android.buzz.section.mediacover.sizing

class ActiveState(machine: StateMachine) : State(machine) {
    override fun onEnter() {

    }

    override fun onExit() {
        machine.onSizeChanged(machine.initState)
    }
}
