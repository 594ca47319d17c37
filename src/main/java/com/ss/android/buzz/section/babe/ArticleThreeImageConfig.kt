/*
 * Holds two options, enableClick and enableParseEventHelper, both true by default.
 */
package com.ss.android.buzz.section.babe

data class ArticleThreeImageConfig(val enableClick: Boolean = true, val enableParseEventHelper: Boolean = true)
