/*
 * A FragmentFactory that never builds a fragment: createFragment returns null whatever arguments
 * it gets.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class EmptyFragmentFactory : FragmentFactory {
    override fun createFragment(args: Bundle?, category: String, title: String): Fragment? {
        return null
    }
}
