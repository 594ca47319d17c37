/*
 * Stands in for the Lynx renderer's context of one LynxView under its plain name (LynxContext),
 * the class j under the obfuscated name.
 */
package com.lynx.tasm.behavior

typealias LynxContext = j
