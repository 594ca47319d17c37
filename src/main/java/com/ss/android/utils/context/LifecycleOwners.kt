package com.ss.android.utils.context

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle owner (an activity) this context is or wraps; null when there is none.
 */
fun Context.lifecycleOwner(): LifecycleOwner? = ContextDrawableUtils.getLifecycleOwner(this)
