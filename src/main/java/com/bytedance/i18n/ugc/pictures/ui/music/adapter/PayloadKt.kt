package com.bytedance.i18n.ugc.pictures.ui.music.adapter

/**
 * A row's payload as the codes it carries: a collection of codes, or one code.
 */
internal fun Any.iterable(): Iterable<Any?> = if (this is Iterable<*>) this else listOf(this)
