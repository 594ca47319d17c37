/*
 * Stands in for the Lynx renderer's callback into a template's JS (Callback): the stand-in runs
 * no JS, so a callback is what the native side hands its answer to.
 */
package com.lynx.react.bridge

interface Callback {
    fun invoke(vararg args: Any?)
}
