/*
 * Stands in for the Lynx renderer's context of one LynxView (LynxContext), under the obfuscated
 * name the app's code uses: the view's context, and the view it belongs to.
 */
package com.lynx.tasm.behavior

import android.content.Context
import android.content.ContextWrapper
import android.view.View

class j(base: Context, val lynxView: View?) : ContextWrapper(base)
