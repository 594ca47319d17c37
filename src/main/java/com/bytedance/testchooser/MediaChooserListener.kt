package com.bytedance.testchooser

/**
 * The media chooser action bar's three buttons: cancel, the album title and done.
 */
interface MediaChooserListener {
    fun onCancel()
    fun onAlbumClick()
    fun onDoneClick()
}
