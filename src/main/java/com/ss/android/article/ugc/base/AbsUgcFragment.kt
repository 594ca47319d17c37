package com.ss.android.article.ugc.base

import com.ss.android.uilib.base.page.BaseVisibilityFragment

/**
 * Base of the UGC pages' fragments (event params as eventParamHelper); the host screen asks the
 * fragment it shows to handle back before doing its own.
 */
abstract class AbsUgcFragment : BaseVisibilityFragment() {

    /** Set while one back name asks the other, so a fragment overriding neither answers false. */
    private var askingBack = false

    /**
     * True when the fragment consumed back. The entrance pager asks its tab by this name, the
     * publish containers answer by [handleBackPressed]: each name asks the other.
     */
    open fun onBackPressed(): Boolean = askOther { handleBackPressed() }

    /**
     * The same question as [onBackPressed], under the name the containers ask it by.
     */
    open fun handleBackPressed(): Boolean = askOther { onBackPressed() }

    private inline fun askOther(other: () -> Boolean): Boolean {
        if (askingBack) return false
        askingBack = true
        try {
            return other()
        } finally {
            askingBack = false
        }
    }
}
