package com.bd.i18n.lib.slowboat

/**
 * How much a SlowBoat debug log line matters, P0 the most.
 */
enum class SlowBoatDebugStage {
    P0,
    P1,
    P2,
    P3
}
