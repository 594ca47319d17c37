/*
 * Options for bindArticle, which gates the card click and the event-parameter filling.
 */
package com.ss.android.buzz.section.babe

data class ArticleNoImageConfig(val enableClick: Boolean = true, val enableParseEventHelper: Boolean = true)
