/*
 * States keep the machine they belong to and call back into it.
 */
package com.ss.android.buzz.section.mediacover.sizing

abstract class State(val machine: StateMachine) {
    abstract fun onEnter()
    abstract fun onExit()
}
