/*
 * Stands in for the maker's native library loader "librarian" (loads a .so by its short name for
 * the app's context), under the obfuscated name the app's code uses; the library can't be had.
 * It hands on to the system loader.
 */
package com.bytedance.librarian

import android.content.Context

object a_2 {
    @JvmStatic
    fun a(libName: String?, context: Context?) {
        System.loadLibrary(libName)
    }
}
