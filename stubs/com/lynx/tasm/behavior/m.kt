/*
 * Stands in for the Lynx renderer's mark of an element's prop setter (LynxProp), under the
 * obfuscated name the app's code uses: a = the prop's name, f = its default as a boolean.
 */
package com.lynx.tasm.behavior

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class m(val a: String, val f: Boolean = false)
