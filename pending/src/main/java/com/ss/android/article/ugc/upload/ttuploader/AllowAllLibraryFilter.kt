/*
 * Library load filter that rejects no library: every name passes.
 */
package com.ss.android.article.ugc.upload.ttuploader

class AllowAllLibraryFilter : LibraryLoadFilter {

    override fun isLibraryFiltered(libName: String): Boolean {
        return false
    }
}
