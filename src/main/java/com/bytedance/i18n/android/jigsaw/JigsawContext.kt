package com.bytedance.i18n.android.jigsaw

/**
 * The list's context a card model picks its binder by, under the name the text card uses.
 */
typealias JigsawContext = JigsawBase
