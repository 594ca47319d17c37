package com.ss.android.buzz.profile

/**
 * The icons for a log line: id, name and url of each.
 */
fun List<BuzzProfileIconModel>.toStr(): String =
    joinToString(prefix = "[", postfix = "]") { "${it.iconId}:${it.iconName}:${it.url}" }
