package com.ss.android.article.ugc.debug

/**
 * The picture editor, as a component of the debug panel.
 */
object PicturesEditDebugComponent {
    const val NAME = "pictures_edit"
}
