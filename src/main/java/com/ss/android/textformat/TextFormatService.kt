package com.ss.android.textformat

/**
 * The pin list's name for the app's text formatter.
 */
typealias TextFormatService = com.ss.android.comment.TextFormatService
