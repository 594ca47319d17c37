package com.ss.android.article.pagenewark.boot.image

import android.content.Context
import com.facebook.soloader.a.b_2

class SoLoaderLibraryLoader(private val mContext: Context) : b_2 {
    /**
     * Always returns true. loadFlags is ignored, and loading goes through librarian with the
     * stored context.
     */
    override fun a(libName: String?, loadFlags: Int): Boolean {
        com.bytedance.librarian.a_2.a(libName, mContext)
        return true
    }
}
