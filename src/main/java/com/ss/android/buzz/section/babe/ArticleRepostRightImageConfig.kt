/*
 * Holds one option, enableClick, which defaults to true.
 */
package com.ss.android.buzz.section.babe

data class ArticleRepostRightImageConfig(val enableClick: Boolean = true)
