package com.ss.android.article.pagenewark.boot.image

import android.content.Context
import com.facebook.soloader.SystemLoadLibraryWrapper

class SoLoaderLibraryLoader(private val mContext: Context) : SystemLoadLibraryWrapper {
    /**
     * Loading goes through librarian with the stored context.
     */
    override fun loadLibrary(libName: String?) {
        com.bytedance.librarian.a_2.a(libName, mContext)
    }
}
