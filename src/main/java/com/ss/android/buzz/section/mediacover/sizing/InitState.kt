/*
 * Entering switches the machine straight to activeState and notifies the listener.
 */
package com.ss.android.buzz.section.mediacover.sizing

class InitState(machine: StateMachine) : State(machine) {
    override fun onEnter() {
        machine.onSizeChanged(machine.activeState)
    }

    override fun onExit() {
    }
}
