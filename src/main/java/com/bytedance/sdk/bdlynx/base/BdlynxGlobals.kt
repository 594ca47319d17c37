/*
 * Process-wide state: the Lynx version read once, a debug flag, the app context.
 */
package com.bytedance.sdk.bdlynx.base

import android.content.Context
import com.lynx.tasm.LynxEnv

object BdlynxGlobals {

    val lynxVersion: String = LynxEnv.inst().lynxVersion

    var debug = false

    var appContext: Context? = null
}
