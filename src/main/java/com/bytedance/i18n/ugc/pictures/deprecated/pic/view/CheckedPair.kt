package com.bytedance.i18n.ugc.pictures.deprecated.pic.view

/**
 * What was picked in a strip: the row's item and the position picked inside it.
 */
data class CheckedPair<Bean>(val item: Bean?, val position: Int)
