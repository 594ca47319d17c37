package com.ss.android.text

/**
 * The chat video row's name for the app's text formatter.
 */
typealias TextFormatService = com.ss.android.comment.TextFormatService
