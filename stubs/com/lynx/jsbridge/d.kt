/*
 * Stands in for the Lynx renderer's mark of a module method a template's JS may call (LynxMethod),
 * under the obfuscated name the app's code uses.
 */
package com.lynx.jsbridge

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class d
