package com.ss.android.buzz.home

import androidx.fragment.app.Fragment

/**
 * A home tab fragment that hosts one child fragment per feed category.
 */
interface HomeFragmentHost {
    /**
     * The category fragment on screen, or null before one is shown.
     */
    val currentChildFragment: Fragment?

    fun selectCategory(categoryId: String)
}
