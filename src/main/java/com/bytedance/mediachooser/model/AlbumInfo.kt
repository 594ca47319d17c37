package com.bytedance.mediachooser.model

/**
 * A row of the chooser's album list: an album, or the loading row while albums are read.
 */
interface AlbumInfo
