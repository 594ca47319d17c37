package com.ss.android.buzz.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Builds the fragment of the bottom bar's configurable tab, which shows one feed category.
 */
interface ConfigurableTabFragmentFactory {
    fun createFragment(arguments: Bundle, category: String, name: String): Fragment
}
