/*
 * Stands in for the Lynx renderer's mark of an element's method a template may call (LynxUIMethod),
 * under the obfuscated name the app's code uses.
 */
package com.lynx.tasm.behavior

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class o
