package com.ss.android.buzz.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Sets the fragment's arguments to the bundle with the helper's event params added, so the page
 * built from them reports under its opener's params. The bundle itself becomes the arguments:
 * later writes to either are seen by both.
 */
fun Fragment.assembleFragmentArguments(bundle: Bundle, helper: EventParamHelper) {
    arguments = helper.toBundle(bundle)
}

@JvmName("assembleArgumentsOf")
fun assembleFragmentArguments(fragment: Fragment, bundle: Bundle, helper: EventParamHelper) {
    fragment.assembleFragmentArguments(bundle, helper)
}
