/*
 * Holds one option, enableClick, which defaults to true.
 */
package com.ss.android.buzz.section.babe

data class ArticleRepostNoImageConfig(val enableClick: Boolean = true)
