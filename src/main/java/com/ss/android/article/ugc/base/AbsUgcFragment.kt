package com.ss.android.article.ugc.base

import com.ss.android.uilib.base.page.BaseVisibilityFragment

/**
 * Base of the UGC pages' fragments (event params as eventParamHelper); the host screen asks the
 * fragment it shows to handle back before doing its own.
 */
abstract class AbsUgcFragment : BaseVisibilityFragment() {

    /**
     * True when the fragment consumed back.
     */
    open fun onBackPressed(): Boolean = false

    /**
     * The same question as [onBackPressed], under the name the containers ask it by.
     */
    open fun handleBackPressed(): Boolean = onBackPressed()
}
