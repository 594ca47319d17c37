/*
 * Wraps one Fragment so that onFragmentAttached can receive it.
 */
package com.ss.ttvideoframework.api

import androidx.fragment.app.Fragment

class FragmentHolder(val fragment: Fragment)
