package com.ss.android.utils.context

import android.content.Context

/**
 * Gives code outside the page layer the application context, as a service.
 */
interface ContextHolder {
    fun getContext(): Context
}
