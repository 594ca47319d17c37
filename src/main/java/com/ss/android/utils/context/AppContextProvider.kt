package com.ss.android.utils.context

import android.content.Context

/**
 * Hands out the application context to code that has none of its own.
 */
interface AppContextProvider {
    fun provideContext(): Context
}
