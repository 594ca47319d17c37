package com.ss.android.utils.context

/**
 * The other name under which callers fetch the application context service.
 */
typealias MediaOpenGalleryBridge = ContextHolder
