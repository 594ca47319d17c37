/*
 * Stands in for the Lynx devtool's connection listener (under the obfuscated name the app's code
 * uses); the stand-in devtool connects to nothing, so it is never called.
 */
package com.lynx.devtoolwrapper

abstract class d
