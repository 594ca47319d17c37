package com.ss.android.buzz.publish.dynamicfeature

/**
 * States of a dynamic feature.
 */
class UGCDFState {
    /**
     * Four states, with their declared order fixing each value's ordinal.
     */
    enum class State {
        Idle,

        Running,

        Success,

        Fail
    }

    companion object
}
