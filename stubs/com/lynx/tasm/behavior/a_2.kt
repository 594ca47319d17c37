/*
 * Stands in for the Lynx renderer's UI behavior (a custom element registered under its tag name),
 * under the obfuscated name the app's code uses; the renderer can't be had.
 */
package com.lynx.tasm.behavior

open class a_2(val name: String)
