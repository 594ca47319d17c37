/*
 * Stands in for the Lynx renderer's array handed to a template's global events (JavaOnlyArray).
 */
package com.lynx.react.bridge

class JavaOnlyArray(items: List<Any?>) : ArrayList<Any?>(items) {
    companion object {
        @JvmStatic
        fun of(vararg items: Any?): JavaOnlyArray = JavaOnlyArray(items.toList())
    }
}
