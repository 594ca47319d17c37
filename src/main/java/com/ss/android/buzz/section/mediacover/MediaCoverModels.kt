package com.ss.android.buzz.section.mediacover

/**
 * The gallery cover models under the package the image card's model imports them from.
 */
typealias GalleryCoverModel = com.ss.android.buzz.section.mediacover.model.GalleryCoverModel

typealias GalleryMediaModel = com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
