/*
 * Stands in for the Lynx renderer's native module with a context (LynxContextModule): a module a
 * template's JS calls by its registered name; param is what the host registered it with.
 */
package com.lynx.jsbridge

import com.lynx.tasm.behavior.j

abstract class LynxContextModule(val mLynxContext: j, val mParam: Any?) {
    constructor(context: j) : this(context, null)
}
