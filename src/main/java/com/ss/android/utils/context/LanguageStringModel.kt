package com.ss.android.utils.context

/**
 * The language the user chose, with its region.
 */
data class LanguageStringModel(val language: String, val region: String)
