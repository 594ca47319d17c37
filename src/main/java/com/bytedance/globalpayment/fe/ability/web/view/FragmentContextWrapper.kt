/*
 * Wraps a base context in a ContextWrapper and keeps a reference to the fragment it was created
 * for.
 */
package com.bytedance.globalpayment.fe.ability.web.view

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.Fragment

class FragmentContextWrapper : ContextWrapper {
    private var fragment: Fragment? = null

    constructor(context: Context?, fragment: Fragment) : super(context) {
        this.fragment = fragment
    }
}
