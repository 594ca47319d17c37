/*
 * Stands in for the Lynx renderer's view client (LynxViewClient), under the obfuscated name the
 * app's code uses: a() = the template loaded, b() = the first screen drawn, a(error) = the
 * template could not be loaded, a(metric)/b(metric) = first-screen and update timings.
 */
package com.lynx.tasm

abstract class l {
    open fun a() {}

    open fun b() {}

    open fun a(perfMetric: LynxPerfMetric?) {}

    open fun b(perfMetric: LynxPerfMetric?) {}

    open fun a(lynxError: g?) {}
}
